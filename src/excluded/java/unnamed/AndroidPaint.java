/*
 * Wraps an android.graphics.Paint and turns integer codes for stroke cap, join, style, blend mode
 * and bitmap filtering into the platform's enums and calls. Colors and blend modes go through
 * PaintApi29 on SDK 29 and above, and through int colors and PorterDuffXfermode below that. It
 * also keeps the last color filter, shader and blend mode it was given, and the kept blend mode
 * lets repeated setBlendMode calls skip the native call.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;

public final class AndroidPaint {
    public final Paint nativePaint;
    public FilterHolder colorFilter;
    public Shader shader;
    public int blendMode;

    public AndroidPaint(Paint nativePaint) {
        this.nativePaint = nativePaint;
        // The starting blend mode is 3, so calling setBlendMode(3) on a new instance returns early
        // and never touches the native paint.
        this.blendMode = 3;
    }

    public final long getColor() {
        Paint nativePaint = this.nativePaint;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29) {
            return PaintApi29.INSTANCE.getColorLong(nativePaint);
        }
        // Below SDK 29 the paint only has a packed int color, which ChannelFactory.fromColorInt
        // turns into the long form that setColor accepts.
        int c = nativePaint.getColor();
        long c4 = ChannelFactory.fromColorInt(c);
        return c4;
    }

    public final int getStrokeCap() {
        Paint.Cap cap = nativePaint.getStrokeCap();
        // A null cap gives -1 and falls to the default, so it reads as 0, the code that
        // setStrokeCap maps to BUTT.
        int c = cap == null ? -1 : StrokeEnumMaps.$SwitchMap$android$graphics$Paint$Cap[cap.ordinal()];
        switch (c) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            default:
                return 0;
        }
    }

    public final int getStrokeJoin() {
        Paint.Join join = nativePaint.getStrokeJoin();
        // Table entries 2 and 3 return 2 and 1, which swaps their order. A null or unmatched join
        // returns 0, the code that setStrokeJoin treats as MITER.
        int c = join == null ? -1 : StrokeEnumMaps.$SwitchMap$android$graphics$Paint$Join[join.ordinal()];
        switch (c) {
            case 1: return 0;
            case 2: return 2;
            case 3: return 1;
            default:
                return 0;
        }
    }

    public final void setAlpha(float a) {
        // Scales a 0..1 alpha to 0..255 and rounds with Math.rint, so ties go to the even value:
        // 0.5f gives 127.5 and then 128. Input outside 0..1 is not clamped here.
        int alpha = (int) (float) Math.rint(a * 255.0f);
        nativePaint.setAlpha(alpha);
    }

    public final void setBlendMode(int targetMode) {
        // The field is updated before the native call, so the kept mode follows the last request
        // even though the native side is only written on a change.
        if (blendMode == targetMode) return;
        this.blendMode = targetMode;

        Paint nativePaint = this.nativePaint;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29) {
            PaintApi29.INSTANCE.setBlendMode(nativePaint, targetMode);
        } else {
            // Each change below SDK 29 creates a new PorterDuffXfermode from the mode that
            // BlendModeMapper maps the code to.
            nativePaint.setXfermode(new PorterDuffXfermode(BlendModeMapper.toPorterDuffMode(targetMode)));
        }
    }

    public final void setColor(long c) {
        Paint nativePaint = this.nativePaint;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29) {
            PaintApi29.INSTANCE.setColorLong(nativePaint, c);
        } else {
            // Below SDK 29 the long color has to be packed into an int by
            // ChannelFactory.toColorInt before the paint can take it.
            int c4 = ChannelFactory.toColorInt(c);
            nativePaint.setColor(c4);
        }
    }

    public final void setColorFilter(FilterHolder cf) {
        this.colorFilter = cf;
        // A null holder clears the native filter and also clears the kept reference.
        ColorFilter nativeFilter = cf != null ? cf.nativeFilter : null;
        nativePaint.setColorFilter(nativeFilter);
    }

    public final void setFilterBitmap(int i) {
        // Any nonzero value turns filtering on.
        boolean b = i != 0;
        nativePaint.setFilterBitmap(b);
    }

    public final void setShader(Shader shader) {
        this.shader = shader;
        nativePaint.setShader(shader);
    }

    public final void setStrokeCap(int i) {
        Paint.Cap cap;
        // Codes 0 and any unknown value both give BUTT.
        if (i == 2) {
            cap = Paint.Cap.SQUARE;
        } else if (i == 1) {
            cap = Paint.Cap.ROUND;
        } else if (i == 0) {
            cap = Paint.Cap.BUTT;
        } else {
            cap = Paint.Cap.BUTT;
        }
        nativePaint.setStrokeCap(cap);
    }

    public final void setStrokeJoin(int i) {
        Paint.Join join;
        // Code 0 and any unknown value both give MITER.
        if (i == 0) {
            join = Paint.Join.MITER;
        } else if (i == 2) {
            join = Paint.Join.BEVEL;
        } else if (i == 1) {
            join = Paint.Join.ROUND;
        } else {
            join = Paint.Join.MITER;
        }
        nativePaint.setStrokeJoin(join);
    }

    public final void setStrokeWidth(float f) {
        nativePaint.setStrokeWidth(f);
    }

    public final void setStyle(int i) {
        // Only code 1 strokes; every other value, including 0, fills.
        Paint.Style style = (i == 1) ? Paint.Style.STROKE : Paint.Style.FILL;
        nativePaint.setStyle(style);
    }
}

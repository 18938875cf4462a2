/*
 * Enumerates five text actions, each pairing a key from ClipboardKeys with a string resource for
 * its label and a theme attribute for its drawable.
 */
package unnamed;

import android.os.Build;

import app.tether.R;

public enum ClipboardAction {
    Cut(ClipboardKeys.CUT, android.R.string.cut, android.R.attr.actionModeCutDrawable),
    Copy(ClipboardKeys.COPY, android.R.string.copy, android.R.attr.actionModeCopyDrawable),
    Paste(ClipboardKeys.PASTE, android.R.string.paste, android.R.attr.actionModePasteDrawable),
    SelectAll(ClipboardKeys.SELECT_ALL, android.R.string.selectAll, android.R.attr.actionModeSelectAllDrawable),
    /**
     * Uses the app's own label string on SDK 26 and below and the platform string above that, and
     * passes 0 instead of a drawable attribute.
     */
    Autofill(ClipboardKeys.AUTOFILL, Build.VERSION.SDK_INT <= 26 ? R.string.androidx_compose_foundation_autofill : android.R.string.autofill, 0);

    public final Object key;
    public final int labelResId;
    public final int drawableAttrId;

    ClipboardAction(Object key, int labelResId, int drawableAttrId) {
        this.key = key;
        this.labelResId = labelResId;
        this.drawableAttrId = drawableAttrId;
    }
}

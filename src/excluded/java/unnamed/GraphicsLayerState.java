/*
 * Holds the drawing properties of one graphics layer and records in dirtyFlags which of them
 * changed. Every setter compares the new value with the stored one. Only on a real change does it
 * OR that property's power-of-two bit into dirtyFlags and store the value, so writing an unchanged
 * value leaves the flags alone. reset brings every property back to its initial value and then
 * zeroes the flags. Density and font scale come from delegate.
 */
package unnamed;

// Graphics layer properties with dirty-flag tracking.
public final class GraphicsLayerState implements LayerPrimitive {
    public LayerFilter colorFilter;
    public LayerOutline outline;
    /**
     * Each property has its own bit: scaleX 1, scaleY 2, alpha 4, translationX 8, translationY 16,
     * shadowElevation 32, ambient shadow 64, shadow color 128, rotations X, Y and Z 256, 512 and
     * 1024, cameraDistance 2048, transformOrigin 4096, shape 8192, clip 16384, compositingStrategy
     * 32768, colorFilter 262144, colorSpace 524288, blendMode 1048576. Example: from the defaults,
     * setScaleX(2f) then setAlpha(0.5f) leaves 1 | 4 = 5.
     */
    public int dirtyFlags;
    public float translationX;
    public float translationY;
    public float shadowElevation;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public boolean clip;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float alpha = 1.0f;
    public long ambientShadowColor;
    /**
     * The chained assignment also sets ambientShadowColor, declared above, so both shadow colors
     * start equal to DEFAULT_SHADOW.
     */
    public long shadowColor = ambientShadowColor = ColorConstants.DEFAULT_SHADOW;
    public float cameraDistance = 8.0f;
    public long transformOrigin = TransformOrigins.DEFAULT;
    public LayerShape shape = Shapes.DEFAULT;
    public byte compositingStrategy = 0;
    /**
     * Initial size value. reset writes the same constant back directly, without raising a flag.
     */
    public long size = 9205357640488583168L;
    public CanvasStateSnapshot blendMode = CanvasStateSnapshot.DEFAULT;
    public LayerPrimitive delegate = LayerPrimitives.createDefault();
    public Direction layoutDirection = Direction.Ltr;
    public byte colorSpace = 3;

    public final void setTranslationY(float f) {
        // Float != treats -0.0f and 0.0f as equal, so switching between them raises no flag. NaN
        // never equals itself, so writing NaN raises bit 16 on every call.
        if (this.translationY != f) {
            this.dirtyFlags |= 16;
            this.translationY = f;
        }
    }

    public final void reset() {
        setScaleX(1.0f);
        setScaleY(1.0f);
        setAlpha(1.0f);
        setTranslationX(0.0f);
        setTranslationY(0.0f);
        setShadowElevation(0.0f);
        long defaultShadow = ColorConstants.DEFAULT_SHADOW;
        setAmbientShadowColor(defaultShadow);
        setShadowColor(defaultShadow);
        setRotationX(0.0f);
        setRotationY(0.0f);
        setRotationZ(0.0f);
        // cameraDistance, colorSpace, compositingStrategy and blendMode have no setter here. So
        // reset repeats the compare, flag and store steps inline for each of them.
        if (this.cameraDistance != 8.0f) {
            this.dirtyFlags |= 2048;
            this.cameraDistance = 8.0f;
        }
        setTransformOrigin(TransformOrigins.DEFAULT);
        setShape(Shapes.DEFAULT);
        setClip(false);
        setColorFilter(null);
        if (this.colorSpace != 3) {
            this.dirtyFlags |= 524288;
            this.colorSpace = 3;
        }
        if (this.compositingStrategy != 0) {
            this.dirtyFlags |= 32768;
            this.compositingStrategy = 0;
        }
        CanvasStateSnapshot defaultBlend = CanvasStateSnapshot.DEFAULT;
        if (!Equality.areEqual(this.blendMode, defaultBlend)) {
            this.dirtyFlags |= 1048576;
            this.blendMode = defaultBlend;
        }
        this.size = 9205357640488583168L;
        this.outline = null;
        // Clears every bit raised by the setters above. After reset no property reports a change,
        // even if all of them differed from their defaults.
        this.dirtyFlags = 0;
    }

    @Override
    public final float getFontScale() {
        return this.delegate.getFontScale();
    }

    public final void setAlpha(float f) {
        if (this.alpha != f) {
            this.dirtyFlags |= 4;
            this.alpha = f;
        }
    }

    public final void setAmbientShadowColor(long value) {
        long current = this.ambientShadowColor;
        int index = Colors.index;
        // Colors are compared through ColorValues.equal on the packed long rather than with ==,
        // and only a difference there raises bit 64.
        if (!ColorValues.equal(current, value)) {
            this.dirtyFlags |= 64;
            this.ambientShadowColor = value;
        }
    }

    public final void setClip(boolean z) {
        if (this.clip != z) {
            this.dirtyFlags |= 16384;
            this.clip = z;
        }
    }

    public final void setColorFilter(LayerFilter colorFilter) {
        if (!Equality.areEqual(this.colorFilter, colorFilter)) {
            this.dirtyFlags |= 262144;
            this.colorFilter = colorFilter;
        }
    }

    public final void setRotationX(float f) {
        if (this.rotationX != f) {
            this.dirtyFlags |= 256;
            this.rotationX = f;
        }
    }

    public final void setRotationY(float f) {
        if (this.rotationY != f) {
            this.dirtyFlags |= 512;
            this.rotationY = f;
        }
    }

    public final void setRotationZ(float f) {
        if (this.rotationZ != f) {
            this.dirtyFlags |= 1024;
            this.rotationZ = f;
        }
    }

    public final void setScaleX(float f) {
        if (this.scaleX != f) {
            this.dirtyFlags |= 1;
            this.scaleX = f;
        }
    }

    @Override
    public final float getDensity() {
        return this.delegate.getDensity();
    }

    public final void setScaleY(float f) {
        if (this.scaleY != f) {
            this.dirtyFlags |= 2;
            this.scaleY = f;
        }
    }

    public final void setShadowElevation(float f) {
        if (this.shadowElevation != f) {
            this.dirtyFlags |= 32;
            this.shadowElevation = f;
        }
    }

    public final void setShape(LayerShape shape2) {
        if (!Equality.areEqual(this.shape, shape2)) {
            this.dirtyFlags |= 8192;
            this.shape = shape2;
        }
    }

    public final void setShadowColor(long value) {
        long current = this.shadowColor;
        int index = Colors.index;
        if (!ColorValues.equal(current, value)) {
            this.dirtyFlags |= 128;
            this.shadowColor = value;
        }
    }

    public final void setTransformOrigin(long j) {
        if (!TransformOrigins.equal(this.transformOrigin, j)) {
            this.dirtyFlags |= 4096;
            this.transformOrigin = j;
        }
    }

    public final void setTranslationX(float f) {
        if (this.translationX != f) {
            this.dirtyFlags |= 8;
            this.translationX = f;
        }
    }
}

/*
 * An immutable value that pairs an alpha with an animation spec, with value-based equality, hash
 * and string form.
 */
package unnamed;

public final class Fade {
    public final float alpha;
    public final ma0 animationSpec;

    public Fade(float alpha, ma0 animationSpec) {
        this.alpha = alpha;
        this.animationSpec = animationSpec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Fade)) {
            return false;
        }
        Fade fade = (Fade) obj;
        // Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f. This matches
        // Float.hashCode, so equal objects hash equally.
        if (Float.compare(this.alpha, fade.alpha) != 0 || !ConnectionUiUtils.nullSafeEquals(this.animationSpec, fade.animationSpec)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.animationSpec.hashCode() + Float.hashCode(this.alpha) * 31;
    }

    @Override
    public final String toString() {
        return "Fade(alpha=" + this.alpha + ", animationSpec=" + this.animationSpec + ")";
    }
}

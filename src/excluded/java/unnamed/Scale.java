/*
 * Value class bundling a scale factor, a transform origin packed in a long and an AnimationSpec,
 * with equals, hashCode and toString over all three fields.
 */
package unnamed;

public final class Scale {
    public final float scale;
    public final long transformOrigin;
    public final AnimationSpec animationSpec;

    public Scale(final float scale, final long transformOrigin, final AnimationSpec animationSpec) {
        super();
        this.scale = scale;
        this.transformOrigin = transformOrigin;
        this.animationSpec = animationSpec;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Scale)) {
            return false;
        }
        final Scale scale = (Scale) other;
        // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0; the origin is
        // compared in its packed form by TransformOriginUtils.
        return Float.compare(this.scale, scale.scale) == 0 && TransformOriginUtils.equalsPacked(this.transformOrigin, scale.transformOrigin) && ConnectionUiUtils.nullSafeEquals(this.animationSpec, scale.animationSpec);
    }

    @Override
    public final int hashCode() {
        final int n = Float.hashCode(scale) * 31;
        final int transformOriginHashSeed = TransformOriginUtils.hashSeed;
        final int combined = MessageFormatter.combineHash(n, this.transformOrigin, 31);
        // The float hash times 31 is combined with the origin by MessageFormatter.combineHash, and
        // then animationSpec's hash is added, so this needs a non-null animationSpec.
        return this.animationSpec.hashCode() + combined;
    }

    @Override
    public final String toString() {
        final String origin = TransformOriginUtils.describe(this.transformOrigin);
        return "Scale(scale=" + scale + ", transformOrigin=" + origin + ", animationSpec=" + animationSpec + ")";
    }
}

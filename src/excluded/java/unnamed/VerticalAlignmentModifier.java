/*
 * Adapts a LineAlignment into a VerticalAlignment by giving it the int argument and the low 32
 * bits of the packed long. Equality follows the wrapped alignment, and hashing follows its bias.
 */
package unnamed;

public final class VerticalAlignmentModifier implements VerticalAlignment {
    public final LineAlignment alignment;

    public VerticalAlignmentModifier(LineAlignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public final int align(LayoutContext layoutContext, long j, int i) {
        // Example: j = (3L << 32) | 200 masks to 200, so alignment.align(i, 200) runs and the high
        // half is ignored.
        return this.alignment.align(i, (int) (j & 4294967295L));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other instanceof VerticalAlignmentModifier) && this.alignment.equals(((VerticalAlignmentModifier) other).alignment)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.alignment.bias);
    }

    @Override
    public final String toString() {
        return "Vertical(alignment=" + this.alignment + ")";
    }
}

/*
 * Immutable holder of two optional UnaryFunction values, compared by reference identity. The
 * constructor's mask can force either field to null whatever was passed: bit 2 discards first and
 * bit 32 discards second.
 */
package unnamed;

public final class OptionalPair {

  /**
   * Mask 63 has both bits 2 and 32 set, so DEFAULT holds two nulls.
   */
  public static final OptionalPair DEFAULT =
      new OptionalPair(null /* first */, null /* second */, 63);
  public final UnaryFunction first;
  public final UnaryFunction second;

  public OptionalPair(
      final UnaryFunction first, final UnaryFunction second, final int mask) {
    final int i = mask & 2;
    UnaryFunction _first = null;
    UnaryFunction _second = null;
    // For example, mask 2 with a non-null first stores null for first and keeps second.
    _first = (i != 0) ? (_first) : first;
    final int i2 = mask & 32;
    _second = (i2 != 0) ? (_second) : second;
    this.first = _first;
    this.second = _second;
  }

  @Override
  public final boolean equals(final Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof OptionalPair)) {
      return false;
    } else {
      final var o = (OptionalPair) other;
      // Functions are compared by reference, so pairs built from distinct but equivalent function
      // objects are unequal.
      if (this.first == o.first && this.second == o.second) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final int hashCode() {
    final int result =
        ((this.first == null) ? 0 : this.first.hashCode()) * 923521
            + ((this.second == null) ? 0 : this.second.hashCode());
    return result;
  }
}

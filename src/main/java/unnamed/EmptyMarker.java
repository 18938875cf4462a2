/*
 * Carries no state, and equality depends only on the class, so every instance equals every other
 * and all share one hash code, which keeps equals and hashCode consistent.
 */
package unnamed;

/** Marker whose instances are all equal to each other. */
public final class EmptyMarker {

  /** Any two instances of this class are equal. */
  @Override
  public final boolean equals(final Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof EmptyMarker)) {
      return false;
    } else {
      return true;
    }
  }

  /** Returns `1` in all instances, since all instances are equal. */
  @Override
  public final int hashCode() {
    return 1;
  }
}

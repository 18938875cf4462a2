/*
 * Value type whose fields are fixed: every instance describes itself with a false flag and the
 * shared UiDefaults.cutoutAlignment for both alignments.
 */
package unnamed;

public final class CutoutAlignment {
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (!(other instanceof CutoutAlignment)) {
            return false;
         }

         // No instance fields exist, so any two CutoutAlignment objects give the same result here.
         return UiDefaults.cutoutAlignment.equals(UiDefaults.cutoutAlignment) && UiDefaults.cutoutAlignment.equals(UiDefaults.cutoutAlignment);
      }
   }

   @Override
   public final int hashCode() {
      int falseHash = Boolean.hashCode(false);
      // Built only from constants, so every instance has the same hash, which agrees with equals.
      return Float.hashCode(-1.0F) + MessageFormatter.mixHash(-1.0F, falseHash * 31, 31);
   }

   @Override
   public final String toString() {
      return "Cutout(isAlwaysMinimized=" + false + ", minimizedAlignment=" + UiDefaults.cutoutAlignment + ", expandedAlignment=" + UiDefaults.cutoutAlignment + ")";
   }
}

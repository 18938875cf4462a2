/*
 * Mutable layout holder; scale starts at 1, corner radius at 8, and origin at
 * PivotDefaults.center.
 */
package unnamed;

public final class LayoutParams {
   public float offsetX;
   public float offsetY;
   public float marginX;
   public float marginY;
   public float paddingX;
   public float scaleX = 1.0F;
   public float scaleY = 1.0F;
   public float cornerRadius = 8.0F;
   public long origin;

   public LayoutParams() {
      this.origin = PivotDefaults.center;
   }
}

/*
 * Placeable that stores its width and height as one packed long and reports Integer.MIN_VALUE as
 * its minimum height for any kind. Drawing reads kind and then does nothing.
 */
package unnamed;

public final class IntrinsicSizeModifier extends PlaceableBase {
   public final byte kind;

   public IntrinsicSizeModifier(int width, int height, byte kind) {
      super();
      this.kind = kind;
      // width in the high half, height in the low half
      switch (kind) {
         // Masking height to 32 bits stops the sign of a negative height from overwriting width.
         // Width 3 with height -1 packs to 0x00000003FFFFFFFF.
         case 1:
            this.setMeasuredSize((long)width << 32 | (long)height & 4294967295L);
            return;
         case 2:
            this.setMeasuredSize((long)width << 32 | (long)height & 4294967295L);
            return;
         default:
            this.setMeasuredSize((long)width << 32 | (long)height & 4294967295L);
            return;
      }
   }

   @Override
   public final int measureMinHeight(MeasureScope scope) {
      switch (this.kind) {
         case 0:
            return Integer.MIN_VALUE;
         case 1:
            return Integer.MIN_VALUE;
         default:
            return Integer.MIN_VALUE;
      }
   }

   private final void drawContent(long position, float zIndex, Handler layerBlock) {
   }

   private final void drawBorder(long position, float zIndex, Handler layerBlock) {
   }

   private final void drawLayer(long position, float zIndex, Handler layerBlock) {
   }

   @Override
   public final void draw(long position, float zIndex, Handler layerBlock) {
      byte currentKind = this.kind;
   }
}

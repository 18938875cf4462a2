/*
 * Exposes a zero constant and calls ZeroSetup.create once when the class loads.
 */
package unnamed;

public abstract class ZeroConstants {
   public static final int ZERO = 0;

   static {
      ZeroSetup.create(0, 0, 0, 0, 5);
   }
}

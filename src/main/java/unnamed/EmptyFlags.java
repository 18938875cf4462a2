/*
 * Holds a single int constant, NONE, set to 0 when the class initializes.
 */
package unnamed;

public abstract class EmptyFlags {
    public static final int NONE;

    static {
        NONE = 0;
        Float.floatToRawIntBits(Float.NaN);
        Float.floatToRawIntBits(Float.NaN);
    }
}

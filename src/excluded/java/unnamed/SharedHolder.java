/*
 * Holds a single NodeKey in a static field, created once when the class initializes.
 */
package unnamed;

public final class SharedHolder {
    public static final NodeKey shared = new NodeKey((byte) 24);
}

/*
 * Holds the single shared instance of this ClearIcons subclass, created at class load.
 */
package unnamed;

public final class Singleton extends ClearIcons {
    public static final Singleton INSTANCE = new Singleton();
}

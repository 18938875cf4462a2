/*
 * Creates one shared DefaultSpec from a new DefaultSource when the class is first initialized.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final DefaultSpec defaults;

    static {
        DefaultSource source = new DefaultSource((byte) 7);
        defaults = new DefaultSpec(source, (byte) 1);
    }
}

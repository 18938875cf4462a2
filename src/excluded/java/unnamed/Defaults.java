/*
 * Exposes Specs.standard as a shared default spec, which is read once when the class initializes.
 */
package unnamed;

public abstract class Defaults {
    public static final Spec defaultSpec = Specs.standard;
}

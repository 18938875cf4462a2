/*
 * Builds one shared ProfileDefault, from byte 2, at class load.
 */
package unnamed;

public final class ProfileDefaults {
    public static final ProfileDefault DEFAULT;

    static {
        ProfileDefault profileDefault = new ProfileDefault((byte) 2);
        DEFAULT = profileDefault;
    }
}

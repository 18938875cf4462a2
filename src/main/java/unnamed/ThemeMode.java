/*
 * The three appearance choices, each with its display label; entries lists them in declaration
 * order.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The app's light or dark appearance. */
public enum ThemeMode {
    /**
     * TetherTheme follows the device's dark setting for this mode.
     */
    SYSTEM("System default"),
    LIGHT("Light"),
    DARK("Dark");

    public static final EnumEntries<ThemeMode> entries = EnumEntriesKt.enumEntries(values());

    public final String label;

    ThemeMode(String label) {
        this.label = label;
    }
}

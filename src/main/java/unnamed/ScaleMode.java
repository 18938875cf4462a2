package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** How a remote desktop is scaled onto the screen. */
public enum ScaleMode {
    FIT("Fit to screen"),
    ORIGINAL("Original size");

    public static final EnumEntries<ScaleMode> entries = EnumEntriesKt.enumEntries(values());

    public final String label;

    ScaleMode(String label) {
        this.label = label;
    }
}

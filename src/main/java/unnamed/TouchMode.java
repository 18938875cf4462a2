/*
 * Lists the two ways touches can drive the remote pointer, each carrying a label and a
 * description; entries exposes the constants as a Kotlin enum list in declaration order.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** How touches drive the remote pointer. */
public enum TouchMode {
    DIRECT("Direct touch", "The pointer goes where you touch."),
    TOUCHPAD("Touchpad", "Drag anywhere to move the pointer; tap to click.");

    public static final EnumEntries<TouchMode> entries = EnumEntriesKt.enumEntries(values());

    public final String label;
    public final String description;

    TouchMode(String label, String description) {
        this.label = label;
        this.description = description;
    }
}

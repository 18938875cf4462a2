package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The pixel format a VNC session asks the server for. */
public enum ColorDepth {
    TRUE_COLOR("True color (24-bit)"),
    HIGH_COLOR("High color (16-bit)");

    public static final EnumEntries<ColorDepth> entries = EnumEntriesKt.enumEntries(values());

    public final String label;

    ColorDepth(String label) {
        this.label = label;
    }
}

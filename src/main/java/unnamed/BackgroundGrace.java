package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** How long sessions stay connected after the app goes to the background (callers also say DisconnectDelay). */
public enum BackgroundGrace {
    IMMEDIATELY("Immediately"),
    ONE_MINUTE("After 1 minute"),
    FIVE_MINUTES("After 5 minutes");

    public static final EnumEntries<BackgroundGrace> entries = EnumEntriesKt.enumEntries(values());

    public final String label;

    BackgroundGrace(String label) {
        this.label = label;
    }
}

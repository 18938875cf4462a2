package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The protocol a saved connection speaks, with its label and the port its servers listen on by default. */
public enum Protocol {
    VNC("VNC", (short) 5900),
    SSH("SSH", (short) 22);

    public static final EnumEntries<Protocol> entries = EnumEntriesKt.enumEntries(values());

    public final String label;
    public final short standardPort;

    Protocol(String label, short standardPort) {
        this.label = label;
        this.standardPort = standardPort;
    }
}

// The older 29-field version of ConnectionProfileSerializer, kept out of the build: the build's serializer (src/main) covers all 38 fields of ConnectionProfile.
package unnamed;

/**
 * Serializer for ConnectionProfile with 29 elements, indexes 0 to 28. The descriptor, b(), the
 * decode switch and the encoder must all keep the same index order, so adding or moving an element
 * means changing all four.
 */
public final class ConnectionProfileSerializer implements ig0 {
    public static final ConnectionProfileSerializer INSTANCE = new ConnectionProfileSerializer();
    private static final mx1 descriptor;

    static {
        // The 29 is the element count and must equal the number of l(...) calls below. Only id is
        // registered with false and all others with true; the encoder always writes id but may
        // skip the rest.
        zi1 serialDescriptor = new zi1("app.tether.model.ConnectionProfile", INSTANCE, 29);
        serialDescriptor.l("id", false);
        serialDescriptor.l("name", true);
        serialDescriptor.l("group", true);
        serialDescriptor.l("protocol", true);
        serialDescriptor.l("host", true);
        serialDescriptor.l("port", true);
        serialDescriptor.l("username", true);
        serialDescriptor.l("password", true);
        serialDescriptor.l("privateKey", true);
        serialDescriptor.l("keyPassphrase", true);
        serialDescriptor.l("terminalType", true);
        serialDescriptor.l("useSshTunnel", true);
        serialDescriptor.l("enableFileTransfer", true);
        serialDescriptor.l("sshPort", true);
        serialDescriptor.l("sshUsername", true);
        serialDescriptor.l("sshPassword", true);
        serialDescriptor.l("colorDepth", true);
        serialDescriptor.l("scaleMode", true);
        serialDescriptor.l("touchMode", true);
        serialDescriptor.l("viewOnly", true);
        serialDescriptor.l("sharedSession", true);
        serialDescriptor.l("localCursor", true);
        serialDescriptor.l("macAddress", true);
        serialDescriptor.l("wolBroadcast", true);
        serialDescriptor.l("wolPort", true);
        serialDescriptor.l("notes", true);
        serialDescriptor.l("favorite", true);
        serialDescriptor.l("lastUsedEpochMs", true);
        serialDescriptor.l("createdEpochMs", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final wq0[] b() {
        // Child serializers in element index order, so position n serves element n. Elements 3,
        // 16, 17 and 18 come from ConnectionProfile.serializers at the same index, so that array
        // must keep those slots aligned with the descriptor.
        r62 stringSerializer = r62.a;
        sm0 intSerializer = sm0.a;
        qh booleanSerializer = qh.a;
        ut0[] lazy = ConnectionProfile.serializers;
        // Touch mode is handled as nullable on both decode and encode, so its serializer is
        // wrapped in y91 unless its descriptor's h() already returns true.
        wq0 touchModeSerializer = (wq0) lazy[18].getValue();
        return new wq0[]{
                stringSerializer,
                stringSerializer,
                stringSerializer,
                (wq0) lazy[3].getValue(),
                stringSerializer,
                intSerializer,
                stringSerializer,
                stringSerializer,
                stringSerializer,
                stringSerializer,
                stringSerializer,
                booleanSerializer,
                booleanSerializer,
                intSerializer,
                stringSerializer,
                stringSerializer,
                (wq0) lazy[16].getValue(),
                (wq0) lazy[17].getValue(),
                !touchModeSerializer.c().h() ? new y91(touchModeSerializer) : touchModeSerializer,
                booleanSerializer,
                booleanSerializer,
                booleanSerializer,
                stringSerializer,
                stringSerializer,
                intSerializer,
                stringSerializer,
                booleanSerializer,
                a01.a,
                a01.a
        };
    }

    @Override
    public final Object a(dy decoder) {
        // Elements are read in whatever order the decoder yields them. Every local starts at null,
        // 0 or false. An absent element keeps that value and leaves its mask bit clear, and both
        // the locals and the mask go to the constructor. A repeated element overwrites the earlier
        // value and sets the same bit again.
        mx1 serialDescriptor = descriptor;
        is compositeDecoder = decoder.A(serialDescriptor);
        ut0[] lazy = ConnectionProfile.serializers;
        ColorDepth colorDepth = null;
        String id = null;
        String name = null;
        String group = null;
        ProtocolType protocol = null;
        String host = null;
        String username = null;
        String password = null;
        String privateKey = null;
        String keyPassphrase = null;
        String terminalType = null;
        String sshUsername = null;
        String sshPassword = null;
        String macAddress = null;
        String wolBroadcast = null;
        String notes = null;
        long lastUsedEpochMs = 0L;
        long createdEpochMs = 0L;
        boolean decoding = true;
        // Each decoded element sets its bit in the presence mask.
        int mask = 0;
        int port = 0;
        boolean useSshTunnel = false;
        boolean enableFileTransfer = false;
        int sshPort = 0;
        boolean viewOnly = false;
        boolean sharedSession = false;
        boolean localCursor = false;
        int wolPort = 0;
        boolean favorite = false;
        ScaleMode scaleMode = null;
        TouchMode touchMode = null;
        while (decoding) {
            int index = compositeDecoder.h(serialDescriptor);

            switch (index) {
                // -1 means there are no more elements.
                case -1:
                    decoding = false;
                    break;
                case 0:
                    id = compositeDecoder.n(serialDescriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    name = compositeDecoder.n(serialDescriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    group = compositeDecoder.n(serialDescriptor, 2);
                    mask |= 4;
                    break;
                case 3:
                    // The enum elements pass the value decoded so far as the previous value, which
                    // is null on the first occurrence.
                    protocol = (ProtocolType) compositeDecoder.u(serialDescriptor, 3, (wq0) lazy[3].getValue(), protocol);
                    mask |= 8;
                    break;
                case 4:
                    host = compositeDecoder.n(serialDescriptor, 4);
                    mask |= 16;
                    break;
                case 5:
                    port = compositeDecoder.v(serialDescriptor, 5);
                    mask |= 32;
                    break;
                case 6:
                    username = compositeDecoder.n(serialDescriptor, 6);
                    mask |= 64;
                    break;
                case 7:
                    password = compositeDecoder.n(serialDescriptor, 7);
                    mask |= 128;
                    break;
                case 8:
                    privateKey = compositeDecoder.n(serialDescriptor, 8);
                    mask |= 256;
                    break;
                case 9:
                    keyPassphrase = compositeDecoder.n(serialDescriptor, 9);
                    mask |= 512;
                    break;
                case 10:
                    terminalType = compositeDecoder.n(serialDescriptor, 10);
                    mask |= 1024;
                    break;
                case 11:
                    useSshTunnel = compositeDecoder.r(serialDescriptor, 11);
                    mask |= 2048;
                    break;
                case 12:
                    enableFileTransfer = compositeDecoder.r(serialDescriptor, 12);
                    mask |= 4096;
                    break;
                case 13:
                    sshPort = compositeDecoder.v(serialDescriptor, 13);
                    mask |= 8192;
                    break;
                case 14:
                    sshUsername = compositeDecoder.n(serialDescriptor, 14);
                    mask |= 16384;
                    break;
                case 15:
                    sshPassword = compositeDecoder.n(serialDescriptor, 15);
                    mask |= 32768;
                    break;
                case 16:
                    colorDepth = (ColorDepth) compositeDecoder.u(serialDescriptor, 16, (wq0) lazy[16].getValue(), colorDepth);
                    mask |= 65536;
                    break;
                case 17:
                    scaleMode = (ScaleMode) compositeDecoder.u(serialDescriptor, 17, (wq0) lazy[17].getValue(), scaleMode);
                    mask |= 131072;
                    break;
                case 18:
                    // Touch mode is read through k with no element index, unlike the u calls used
                    // for the other enums.
                    touchMode = (TouchMode) compositeDecoder.k(serialDescriptor, (wq0) lazy[18].getValue(), touchMode);
                    mask |= 262144;
                    break;
                case 19:
                    viewOnly = compositeDecoder.r(serialDescriptor, 19);
                    mask |= 524288;
                    break;
                case 20:
                    sharedSession = compositeDecoder.r(serialDescriptor, 20);
                    mask |= 1048576;
                    break;
                case 21:
                    localCursor = compositeDecoder.r(serialDescriptor, 21);
                    mask |= 2097152;
                    break;
                case 22:
                    macAddress = compositeDecoder.n(serialDescriptor, 22);
                    mask |= 4194304;
                    break;
                case 23:
                    wolBroadcast = compositeDecoder.n(serialDescriptor, 23);
                    mask |= 8388608;
                    break;
                case 24:
                    wolPort = compositeDecoder.v(serialDescriptor, 24);
                    mask |= 16777216;
                    break;
                case 25:
                    notes = compositeDecoder.n(serialDescriptor, 25);
                    mask |= 33554432;
                    break;
                case 26:
                    favorite = compositeDecoder.r(serialDescriptor, 26);
                    mask |= 67108864;
                    break;
                case 27:
                    lastUsedEpochMs = compositeDecoder.z(serialDescriptor, 27);
                    mask |= 134217728;
                    break;
                case 28:
                    createdEpochMs = compositeDecoder.z(serialDescriptor, 28);
                    // Bit n marks element n. createdEpochMs at index 28 sets 1 << 28 = 268435456,
                    // the highest bit used, so all 29 elements fit in one int.
                    mask |= 268435456;
                    break;
                default:
                    // Any index outside 0 to 28 fails with jp0 instead of being skipped.
                    throw new jp0(index);
            }
        }
        // Ends the composite read. It runs only after -1 and before the object is built.
        compositeDecoder.q(serialDescriptor);
        return new ConnectionProfile(mask, id, name, group, protocol, host, port, username, password, privateKey, keyPassphrase, terminalType, useSshTunnel, enableFileTransfer, sshPort, sshUsername, sshPassword, colorDepth, scaleMode, touchMode, viewOnly, sharedSession, localCursor, macAddress, wolBroadcast, wolPort, notes, favorite, lastUsedEpochMs, createdEpochMs);
    }

    @Override
    public final mx1 c() {
        return descriptor;
    }

    @Override
    public final void d(m62 encoder, Object value) {
        ConnectionProfile connectionProfile = (ConnectionProfile) value;

        long createdEpochMs = connectionProfile.createdEpochMs;
        long lastUsedEpochMs = connectionProfile.lastUsedEpochMs;
        boolean favorite = connectionProfile.favorite;
        String notes = connectionProfile.notes;
        int wolPort = connectionProfile.wolPort;
        String wolBroadcast = connectionProfile.wolBroadcast;
        String macAddress = connectionProfile.macAddress;
        boolean localCursor = connectionProfile.localCursor;
        boolean sharedSession = connectionProfile.sharedSession;
        boolean viewOnly = connectionProfile.viewOnly;
        ut0[] lazy = ConnectionProfile.serializers;
        TouchMode touchMode = connectionProfile.touchMode;
        ScaleMode scaleMode = connectionProfile.scaleMode;
        ColorDepth colorDepth = connectionProfile.colorDepth;
        String sshPassword = connectionProfile.sshPassword;
        String sshUsername = connectionProfile.sshUsername;
        int sshPort = connectionProfile.sshPort;
        boolean enableFileTransfer = connectionProfile.enableFileTransfer;
        boolean useSshTunnel = connectionProfile.useSshTunnel;
        String terminalType = connectionProfile.terminalType;
        String keyPassphrase = connectionProfile.keyPassphrase;

        mx1 serialDescriptor = descriptor;
        // All writes below go through this composite encoder in ascending index order.
        m62 compositeEncoder = encoder.a(serialDescriptor);

        compositeEncoder.s(serialDescriptor, 0, connectionProfile.id);
        String name = connectionProfile.name;
        if (compositeEncoder.u(serialDescriptor) || !pn0.r(name, "")) {
            compositeEncoder.s(serialDescriptor, 1, name);
        }
        String group = connectionProfile.group;
        if (compositeEncoder.u(serialDescriptor) || !pn0.r(group, "")) {
            compositeEncoder.s(serialDescriptor, 2, group);
        }
        ProtocolType protocolType = connectionProfile.protocol;
        if (compositeEncoder.u(serialDescriptor) || protocolType != ProtocolType.VNC) {
            compositeEncoder.o(serialDescriptor, 3, (wq0) lazy[3].getValue(), protocolType);
        }
        String host = connectionProfile.host;
        if (compositeEncoder.u(serialDescriptor) || !pn0.r(host, "")) {
            compositeEncoder.s(serialDescriptor, 4, host);
        }
        int port = connectionProfile.port;
        // The port's default depends on the protocol handled just above. A port equal to
        // protocolType.defaultPort is skipped, so whether the port is written changes with the
        // protocol. protocolType must be non-null here or reading defaultPort throws
        // NullPointerException.
        if (compositeEncoder.u(serialDescriptor) || port != protocolType.defaultPort) {
            compositeEncoder.l(5, port, serialDescriptor);
        }
        String username = connectionProfile.username;
        if (compositeEncoder.u(serialDescriptor) || !pn0.r(username, "")) {
            compositeEncoder.s(serialDescriptor, 6, username);
        }
        String password = connectionProfile.password;
        if (compositeEncoder.u(serialDescriptor) || !pn0.r(password, "")) {
            compositeEncoder.s(serialDescriptor, 7, password);
        }
        String privateKey = connectionProfile.privateKey;
        if (compositeEncoder.u(serialDescriptor) || !pn0.r(privateKey, "")) {
            compositeEncoder.s(serialDescriptor, 8, privateKey);
        }
        if (compositeEncoder.u(serialDescriptor) || !pn0.r(keyPassphrase, "")) {
            compositeEncoder.s(serialDescriptor, 9, keyPassphrase);
        }
        if (compositeEncoder.u(serialDescriptor) || !pn0.r(terminalType, "xterm-256color")) {
            compositeEncoder.s(serialDescriptor, 10, terminalType);
        }
        if (compositeEncoder.u(serialDescriptor) || useSshTunnel) {
            compositeEncoder.c(serialDescriptor, 11, useSshTunnel);
        }
        if (compositeEncoder.u(serialDescriptor) || enableFileTransfer) {
            compositeEncoder.c(serialDescriptor, 12, enableFileTransfer);
        }
        if (compositeEncoder.u(serialDescriptor) || sshPort != 22) {
            compositeEncoder.l(13, sshPort, serialDescriptor);
        }
        if (compositeEncoder.u(serialDescriptor) || !pn0.r(sshUsername, "")) {
            compositeEncoder.s(serialDescriptor, 14, sshUsername);
        }
        if (compositeEncoder.u(serialDescriptor) || !pn0.r(sshPassword, "")) {
            compositeEncoder.s(serialDescriptor, 15, sshPassword);
        }
        if (compositeEncoder.u(serialDescriptor) || colorDepth != ColorDepth.TRUE_COLOR) {
            compositeEncoder.o(serialDescriptor, 16, (wq0) lazy[16].getValue(), colorDepth);
        }
        if (compositeEncoder.u(serialDescriptor) || scaleMode != ScaleMode.FIT) {
            compositeEncoder.o(serialDescriptor, 17, (wq0) lazy[17].getValue(), scaleMode);
        }
        if (compositeEncoder.u(serialDescriptor) || touchMode != null) {
            wq0 touchModeSerializer = (wq0) lazy[18].getValue();
            // A null touch mode is only written when explicit nulls are enabled.
            if (touchMode != null || compositeEncoder.e.c) {
                compositeEncoder.g(serialDescriptor, 18);
                // When h() is true, null also goes through p; otherwise a null value is written
                // with n().
                if (touchModeSerializer.c().h()) {
                    compositeEncoder.p(touchModeSerializer, touchMode);
                } else if (touchMode == null) {
                    compositeEncoder.n();
                } else {
                    compositeEncoder.p(touchModeSerializer, touchMode);
                }
            }
        }
        if (compositeEncoder.u(serialDescriptor) || viewOnly) {
            compositeEncoder.c(serialDescriptor, 19, viewOnly);
        }
        // sharedSession and localCursor default to true, so they are written only when false,
        // unless u is true.
        if (compositeEncoder.u(serialDescriptor) || !sharedSession) {
            compositeEncoder.c(serialDescriptor, 20, sharedSession);
        }
        if (compositeEncoder.u(serialDescriptor) || !localCursor) {
            compositeEncoder.c(serialDescriptor, 21, localCursor);
        }
        if (compositeEncoder.u(serialDescriptor) || !pn0.r(macAddress, "")) {
            compositeEncoder.s(serialDescriptor, 22, macAddress);
        }
        if (compositeEncoder.u(serialDescriptor) || !pn0.r(wolBroadcast, "255.255.255.255")) {
            compositeEncoder.s(serialDescriptor, 23, wolBroadcast);
        }
        if (compositeEncoder.u(serialDescriptor) || wolPort != 9) {
            compositeEncoder.l(24, wolPort, serialDescriptor);
        }
        if (compositeEncoder.u(serialDescriptor) || !pn0.r(notes, "")) {
            compositeEncoder.s(serialDescriptor, 25, notes);
        }
        if (compositeEncoder.u(serialDescriptor) || favorite) {
            compositeEncoder.c(serialDescriptor, 26, favorite);
        }
        if (compositeEncoder.u(serialDescriptor) || lastUsedEpochMs != 0) {
            // Long elements are written as the element index via g, followed by the value via m.
            compositeEncoder.g(serialDescriptor, 27);
            compositeEncoder.m(lastUsedEpochMs);
        }
        if (compositeEncoder.u(serialDescriptor) || createdEpochMs != 0) {
            compositeEncoder.g(serialDescriptor, 28);
            compositeEncoder.m(createdEpochMs);
        }

        // Closes the composite write, so every element must be emitted before this call.
        compositeEncoder.t(serialDescriptor);
    }
}

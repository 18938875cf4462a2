/*
 * Holds one saved connection as an immutable record of 38 public final fields and gives three ways
 * to build it. The masked constructor fills absent fields with defaults from two presence masks.
 * The plain constructor stores its arguments unchanged. The short constructor creates a new
 * profile. copy merges an existing profile with new arguments. The mask bits, the CHILD_SERIALIZERS
 * slots, the descriptor's element indexes, equals, hashCode and toString all follow the same field
 * declaration order, so adding or moving a field means updating all of them together. hostAndPort
 * and displayName build label strings from the stored fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyList;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * A saved connection: the endpoint, its credentials and the per-protocol session options.
 */
public final class ConnectionProfile {
    /**
     * Shared static instance of the companion type; nothing in this class reads it.
     */
    public static final ConnectionProfileCompanion Companion = new ConnectionProfileCompanion();

    /**
     * Lazy entries for the protocol, host-key list, colour depth, scale mode and touch mode fields, by field
     * position; null for every other field.
     */
    public static final Lazy[] CHILD_SERIALIZERS;

    /** Conventional SSH listen port, applied when a new profile is created without overriding it. */
    static final int DEFAULT_SSH_PORT = 22;

    /** Wake-on-LAN: conventional broadcast address for a sleeping LAN host. */
    static final String DEFAULT_WOL_BROADCAST = "255.255.255.255";

    /** Wake-on-LAN: conventional UDP port for a magic packet. */
    static final int DEFAULT_WOL_PORT = 9;

    /** The terminal type a new profile advertises, unless the user picked another. */
    static final String DEFAULT_TERMINAL_TYPE = "xterm-256color";

    /**
     * No constructor checks id for null, but hashCode calls id.hashCode() directly, so hashing a
     * profile with a null id throws NullPointerException.
     */
    public final String id;
    public final String name;
    public final String group;
    /**
     * Also drives the default port: both the masked and the short constructor take
     * protocol.standardPort when the port is absent, and hostAndPort compares against it, so
     * protocol is dereferenced in those paths and in hashCode.
     */
    public final Protocol protocol;
    public final String host;
    /**
     * Compared with protocol.standardPort by hostAndPort; when absent on decode it becomes the
     * standard port of the protocol actually stored.
     */
    public final int port;
    public final String username;
    public final String password;
    public final String privateKey;
    public final String keyPassphrase;
    public final String terminalType;
    public final boolean useSshTunnel;
    public final boolean enableFileTransfer;
    public final int sshPort;
    public final String sshUsername;
    public final String sshPassword;
    /**
     * Set to the shared EmptyList.INSTANCE when absent on decode or on a new profile; hashCode
     * calls sshHostKeys.hashCode(), so it must not be null.
     */
    public final List<String> sshHostKeys;
    public final boolean tetherSecure;
    public final String tetherServerId;
    public final String tetherDeviceId;
    public final String tetherDeviceKey;
    public final String tetherDevicePublicKey;
    public final String tetherPairingId;
    public final String tetherPairingSecret;
    public final long tetherPairingExpires;
    /**
     * colorDepth and scaleMode default to TRUE_COLOR and FIT; hashCode dereferences both, so
     * neither may be null once a profile is hashed.
     */
    public final ColorDepth colorDepth;
    public final ScaleMode scaleMode;
    /** Null means no touch mode was chosen. */
    public final TouchMode touchMode;
    public final boolean viewOnly;
    public final boolean sharedSession;
    public final boolean localCursor;
    public final String macAddress;
    public final String wolBroadcast;
    public final int wolPort;
    public final String notes;
    public final boolean favorite;
    /**
     * Both epoch fields become 0 when absent, so a decoded profile cannot tell a missing time from
     * a stored 0.
     */
    public final long lastUsedEpochMs;
    public final long createdEpochMs;

    static {
        LazyInitializer protocolEntry = new LazyInitializer((byte) 16);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // Each non-null slot sits at its field's declaration index: 3 protocol, 16 sshHostKeys, 25
        // colorDepth, 26 scaleMode, 27 touchMode. The array has 38 slots, one per field, so it
        // needs a new slot whenever a field is added.
        CHILD_SERIALIZERS = new Lazy[]{null, null, null, LazyKt.lazy(mode, protocolEntry), null, null, null, null,
                null, null, null, null, null, null, null,
                null, LazyKt.lazy(mode, new LazyInitializer((byte) 17)), null, null, null, null, null, null,
                null, null,
                LazyKt.lazy(mode, new LazyInitializer((byte) 18)),
                LazyKt.lazy(mode, new LazyInitializer((byte) 19)),
                LazyKt.lazy(mode, new LazyInitializer((byte) 20)), null, null, null,
                null, null, null, null, null, null, null};
    }

    /**
     * Builds a profile from decoded fields. A clear bit in the two presence masks gives that field its default;
     * the id is the only field that must be present.
     */
    public ConnectionProfile(int fieldMask0, int fieldMask1, String id, String name, String group, Protocol protocol,
            String host, int port, String username, String password, String privateKey, String keyPassphrase,
            String terminalType, boolean useSshTunnel, boolean enableFileTransfer, int sshPort, String sshUsername,
            String sshPassword, List<String> sshHostKeys, boolean tetherSecure, String tetherServerId,
            String tetherDeviceId, String tetherDeviceKey, String tetherDevicePublicKey, String tetherPairingId,
            String tetherPairingSecret, long tetherPairingExpires, ColorDepth colorDepth, ScaleMode scaleMode,
            TouchMode touchMode, boolean viewOnly, boolean sharedSession, boolean localCursor, String macAddress,
            String wolBroadcast, int wolPort, String notes, boolean favorite, long lastUsedEpochMs,
            long createdEpochMs) {
        // Bit i of fieldMask0 stands for the field at declaration index i, and bit j of fieldMask1
        // stands for index 32 + j, which is the same numbering the descriptor uses for element
        // names. Bit 0 is id.
        if (1 != (fieldMask0 & 1)) {
            // Collect the names of every required field whose presence bit is clear.
            int[] present = {fieldMask0, fieldMask1};
            // Only bit 0 of the first word is required, so as things stand the list can only ever
            // hold the id's name. Because the loop scans both words, setting more bits in this
            // table is enough to require more fields.
            int[] required = {1, 0};
            SerialDescriptor descriptor = ConnectionProfileSerializer.INSTANCE.getDescriptor();
            ArrayList missing = new ArrayList<>();
            for (int word = 0; word < 2; word++) {
                // Example: fieldMask0 = 0x6 gives absent = 1 & ~0x6 = 1, so bit 0 adds
                // elementName(0), and the exception names only the id.
                int absent = required[word] & ~present[word];
                if (absent != 0) {
                    for (int bit = 0; bit < 32; bit++) {
                        if ((absent & 1) != 0) {
                            // Every non-zero word is scanned for all 32 bits with absent shifted
                            // one place per pass, so the bit's position maps to element index word
                            // * 32 + bit.
                            missing.add(descriptor.getElementName(word * 32 + bit));
                        }
                        absent >>>= 1;
                    }
                }
            }
            // Construction stops here, before any field is assigned.
            throw new MissingFieldException(missing, descriptor.getSerialName());
        }
        this.id = id;
        // From here on, each field takes its argument when its bit is set and a default otherwise.
        // A set bit stores the argument even if it is null.
        if ((fieldMask0 & 2) == 0) {
            this.name = "";
        } else {
            this.name = name;
        }
        if ((fieldMask0 & 4) == 0) {
            this.group = "";
        } else {
            this.group = group;
        }
        // Kept in a local so the port default below uses the protocol actually stored, including
        // the VNC default. Example: with both 0x8 and 0x20 clear, the profile gets protocol VNC
        // and port VNC.standardPort, whatever the arguments hold.
        Protocol resolvedProtocol;
        if ((fieldMask0 & 8) == 0) {
            resolvedProtocol = Protocol.VNC;
            this.protocol = resolvedProtocol;
        } else {
            this.protocol = protocol;
            resolvedProtocol = protocol;
        }
        if ((fieldMask0 & 0x10) == 0) {
            this.host = "";
        } else {
            this.host = host;
        }
        if ((fieldMask0 & 0x20) == 0) {
            this.port = resolvedProtocol.standardPort;
        } else {
            this.port = port;
        }
        if ((fieldMask0 & 0x40) == 0) {
            this.username = "";
        } else {
            this.username = username;
        }
        if ((fieldMask0 & 0x80) == 0) {
            this.password = "";
        } else {
            this.password = password;
        }
        if ((fieldMask0 & 0x100) == 0) {
            this.privateKey = "";
        } else {
            this.privateKey = privateKey;
        }
        if ((fieldMask0 & 0x200) == 0) {
            this.keyPassphrase = "";
        } else {
            this.keyPassphrase = keyPassphrase;
        }
        this.terminalType = (fieldMask0 & 0x400) == 0 ? DEFAULT_TERMINAL_TYPE : terminalType;
        if ((fieldMask0 & 0x800) == 0) {
            this.useSshTunnel = false;
        } else {
            this.useSshTunnel = useSshTunnel;
        }
        if ((fieldMask0 & 0x1000) == 0) {
            this.enableFileTransfer = false;
        } else {
            this.enableFileTransfer = enableFileTransfer;
        }
        this.sshPort = (fieldMask0 & 0x2000) == 0 ? DEFAULT_SSH_PORT : sshPort;
        if ((fieldMask0 & 0x4000) == 0) {
            this.sshUsername = "";
        } else {
            this.sshUsername = sshUsername;
        }
        if ((0x8000 & fieldMask0) == 0) {
            this.sshPassword = "";
        } else {
            this.sshPassword = sshPassword;
        }
        // With the bit clear this shares the single EmptyList.INSTANCE object. With the bit set,
        // the caller's list reference is stored as it is.
        this.sshHostKeys = (0x10000 & fieldMask0) == 0 ? EmptyList.INSTANCE : sshHostKeys;
        if ((0x20000 & fieldMask0) == 0) {
            this.tetherSecure = false;
        } else {
            this.tetherSecure = tetherSecure;
        }
        if ((0x40000 & fieldMask0) == 0) {
            this.tetherServerId = "";
        } else {
            this.tetherServerId = tetherServerId;
        }
        if ((0x80000 & fieldMask0) == 0) {
            this.tetherDeviceId = "";
        } else {
            this.tetherDeviceId = tetherDeviceId;
        }
        if ((0x100000 & fieldMask0) == 0) {
            this.tetherDeviceKey = "";
        } else {
            this.tetherDeviceKey = tetherDeviceKey;
        }
        if ((0x200000 & fieldMask0) == 0) {
            this.tetherDevicePublicKey = "";
        } else {
            this.tetherDevicePublicKey = tetherDevicePublicKey;
        }
        if ((0x400000 & fieldMask0) == 0) {
            this.tetherPairingId = "";
        } else {
            this.tetherPairingId = tetherPairingId;
        }
        if ((0x800000 & fieldMask0) == 0) {
            this.tetherPairingSecret = "";
        } else {
            this.tetherPairingSecret = tetherPairingSecret;
        }
        if ((0x1000000 & fieldMask0) == 0) {
            this.tetherPairingExpires = 0L;
        } else {
            this.tetherPairingExpires = tetherPairingExpires;
        }
        this.colorDepth = (0x2000000 & fieldMask0) == 0 ? ColorDepth.TRUE_COLOR : colorDepth;
        this.scaleMode = (0x4000000 & fieldMask0) == 0 ? ScaleMode.FIT : scaleMode;
        // touchMode is the only field whose absent value is null. equals compares it with != and
        // hashCode maps null to 0, so both handle that case.
        this.touchMode = (0x8000000 & fieldMask0) == 0 ? null : touchMode;
        if ((0x10000000 & fieldMask0) == 0) {
            this.viewOnly = false;
        } else {
            this.viewOnly = viewOnly;
        }
        // sharedSession and localCursor are the only flags that default to true, both here and in
        // the short constructor; every other boolean defaults to false.
        if ((0x20000000 & fieldMask0) == 0) {
            this.sharedSession = true;
        } else {
            this.sharedSession = sharedSession;
        }
        if ((0x40000000 & fieldMask0) == 0) {
            this.localCursor = true;
        } else {
            this.localCursor = localCursor;
        }
        // 0x80000000 is the int sign bit, bit 31, which marks macAddress. The & yields either 0 or
        // that bit, so the == 0 test works even though the value is negative.
        if ((fieldMask0 & 0x80000000) == 0) {
            this.macAddress = "";
        } else {
            this.macAddress = macAddress;
        }
        // Fields from index 32 on come from fieldMask1, with numbering restarting at bit 0: value
        // 1 is wolBroadcast (index 32), 2 is wolPort, 4 notes, 8 favorite, 0x10 lastUsedEpochMs
        // and 0x20 createdEpochMs (index 37). Higher bits of fieldMask1 are never read.
        this.wolBroadcast = (fieldMask1 & 1) == 0 ? DEFAULT_WOL_BROADCAST : wolBroadcast;
        this.wolPort = (fieldMask1 & 2) == 0 ? DEFAULT_WOL_PORT : wolPort;
        if ((fieldMask1 & 4) == 0) {
            this.notes = "";
        } else {
            this.notes = notes;
        }
        if ((fieldMask1 & 8) == 0) {
            this.favorite = false;
        } else {
            this.favorite = favorite;
        }
        if ((fieldMask1 & 0x10) == 0) {
            this.lastUsedEpochMs = 0L;
        } else {
            this.lastUsedEpochMs = lastUsedEpochMs;
        }
        if ((fieldMask1 & 0x20) == 0) {
            this.createdEpochMs = 0L;
        } else {
            this.createdEpochMs = createdEpochMs;
        }
    }

    /**
     * A copy of {@code source}: where a bit of the masks is set, that field keeps the source's value instead of the
     * given argument.
     */
    public static ConnectionProfile copy(ConnectionProfile source, String id, String name, String group,
            Protocol protocol, String host, int port, String username, String password, String privateKey,
            String keyPassphrase, String terminalType, boolean useSshTunnel, boolean enableFileTransfer, int sshPort,
            String sshUsername, String sshPassword, List<String> sshHostKeys, boolean tetherSecure,
            String tetherServerId, String tetherDeviceId, String tetherDeviceKey, String tetherDevicePublicKey,
            String tetherPairingId, String tetherPairingSecret, long tetherPairingExpires, ColorDepth colorDepth,
            ScaleMode scaleMode, TouchMode touchMode, boolean viewOnly, boolean sharedSession, boolean localCursor,
            String macAddress, String wolBroadcast, int wolPort, String notes, boolean favorite, long lastUsedEpochMs,
            long createdEpochMs, int keepMask0, int keepMask1) {
        // The keep masks use the same bit numbering as the decoding masks, but here a set bit
        // takes the source's value. Example: keepMask0 = ~0x10 with keepMask1 = 0x3F keeps every
        // field except host, which comes from the host argument.
        id = (keepMask0 & 1) != 0 ? source.id : id;
        name = (keepMask0 & 2) != 0 ? source.name : name;
        group = (keepMask0 & 4) != 0 ? source.group : group;
        protocol = (keepMask0 & 8) != 0 ? source.protocol : protocol;
        host = (keepMask0 & 0x10) != 0 ? source.host : host;
        port = (keepMask0 & 0x20) != 0 ? source.port : port;
        username = (keepMask0 & 0x40) != 0 ? source.username : username;
        password = (keepMask0 & 0x80) != 0 ? source.password : password;
        privateKey = (keepMask0 & 0x100) != 0 ? source.privateKey : privateKey;
        keyPassphrase = (keepMask0 & 0x200) != 0 ? source.keyPassphrase : keyPassphrase;
        terminalType = (keepMask0 & 0x400) != 0 ? source.terminalType : terminalType;
        useSshTunnel = (keepMask0 & 0x800) != 0 ? source.useSshTunnel : useSshTunnel;
        enableFileTransfer = (keepMask0 & 0x1000) != 0 ? source.enableFileTransfer : enableFileTransfer;
        sshPort = (keepMask0 & 0x2000) != 0 ? source.sshPort : sshPort;
        sshUsername = (keepMask0 & 0x4000) != 0 ? source.sshUsername : sshUsername;
        sshPassword = (keepMask0 & 0x8000) != 0 ? source.sshPassword : sshPassword;
        sshHostKeys = (keepMask0 & 0x10000) != 0 ? source.sshHostKeys : sshHostKeys;
        tetherSecure = (keepMask0 & 0x20000) != 0 ? source.tetherSecure : tetherSecure;
        tetherServerId = (keepMask0 & 0x40000) != 0 ? source.tetherServerId : tetherServerId;
        tetherDeviceId = (keepMask0 & 0x80000) != 0 ? source.tetherDeviceId : tetherDeviceId;
        tetherDeviceKey = (keepMask0 & 0x100000) != 0 ? source.tetherDeviceKey : tetherDeviceKey;
        tetherDevicePublicKey = (keepMask0 & 0x200000) != 0 ? source.tetherDevicePublicKey : tetherDevicePublicKey;
        tetherPairingId = (keepMask0 & 0x400000) != 0 ? source.tetherPairingId : tetherPairingId;
        tetherPairingSecret = (keepMask0 & 0x800000) != 0 ? source.tetherPairingSecret : tetherPairingSecret;
        tetherPairingExpires = (keepMask0 & 0x1000000) != 0 ? source.tetherPairingExpires : tetherPairingExpires;
        colorDepth = (keepMask0 & 0x2000000) != 0 ? source.colorDepth : colorDepth;
        scaleMode = (keepMask0 & 0x4000000) != 0 ? source.scaleMode : scaleMode;
        touchMode = (keepMask0 & 0x8000000) != 0 ? source.touchMode : touchMode;
        viewOnly = (keepMask0 & 0x10000000) != 0 ? source.viewOnly : viewOnly;
        sharedSession = (keepMask0 & 0x20000000) != 0 ? source.sharedSession : sharedSession;
        localCursor = (keepMask0 & 0x40000000) != 0 ? source.localCursor : localCursor;
        macAddress = (keepMask0 & 0x80000000) != 0 ? source.macAddress : macAddress;
        wolBroadcast = (keepMask1 & 1) != 0 ? source.wolBroadcast : wolBroadcast;
        wolPort = (keepMask1 & 2) != 0 ? source.wolPort : wolPort;
        notes = (keepMask1 & 4) != 0 ? source.notes : notes;
        favorite = (keepMask1 & 8) != 0 ? source.favorite : favorite;
        lastUsedEpochMs = (keepMask1 & 0x10) != 0 ? source.lastUsedEpochMs : lastUsedEpochMs;
        createdEpochMs = (keepMask1 & 0x20) != 0 ? source.createdEpochMs : createdEpochMs;
        // Builds the result through the plain constructor, so no defaults and no id check apply.
        // Any argument whose keep bit is clear is stored as passed, null included.
        return new ConnectionProfile(id, name, group, protocol, host, port, username, password, privateKey,
                keyPassphrase, terminalType, useSshTunnel, enableFileTransfer, sshPort, sshUsername, sshPassword,
                sshHostKeys, tetherSecure, tetherServerId, tetherDeviceId, tetherDeviceKey, tetherDevicePublicKey,
                tetherPairingId, tetherPairingSecret, tetherPairingExpires, colorDepth, scaleMode, touchMode, viewOnly,
                sharedSession, localCursor, macAddress, wolBroadcast, wolPort, notes, favorite, lastUsedEpochMs,
                createdEpochMs);
    }

    /**
     * copy in the older 29-field shape that the editor's setters call: the 38-field profile without the
     * SSH host keys and the pairing fields, which are always kept. Bit n of {@code keepMask} keeps field n of
     * that shape; bits 16 to 22 stand for colorDepth to macAddress and bits 23 to 28 for wolBroadcast to
     * createdEpochMs.
     */
    public static ConnectionProfile copy$default(ConnectionProfile source, String id, String name, String group,
            Protocol protocol, String host, int port, String username, String password, String privateKey,
            String keyPassphrase, String terminalType, boolean useSshTunnel, boolean enableFileTransfer, int sshPort,
            String sshUsername, String sshPassword, ColorDepth colorDepth, ScaleMode scaleMode, TouchMode touchMode,
            boolean viewOnly, boolean sharedSession, boolean localCursor, String macAddress, String wolBroadcast,
            int wolPort, String notes, boolean favorite, long lastUsedEpochMs, long createdEpochMs, int keepMask) {
        int keepMask0 = (keepMask & 0xFFFF) | 0x1FF0000 | ((keepMask >>> 16) & 0x7F) << 25;
        int keepMask1 = (keepMask >>> 23) & 0x3F;
        return copy(source, id, name, group, protocol, host, port, username, password, privateKey, keyPassphrase,
                terminalType, useSshTunnel, enableFileTransfer, sshPort, sshUsername, sshPassword, null, false, null,
                null, null, null, null, null, 0L, colorDepth, scaleMode, touchMode, viewOnly, sharedSession,
                localCursor, macAddress, wolBroadcast, wolPort, notes, favorite, lastUsedEpochMs, createdEpochMs,
                keepMask0, keepMask1);
    }

    /** The serializer, under the name Kotlin callers use for a serializable class. */
    public static KSerializer<ConnectionProfile> serializer() {
        return ConnectionProfileSerializer.INSTANCE;
    }

    /**
     * The host, with ":port" appended unless the port is exactly the protocol's standard port.
     */
    public final String hostAndPort() {
        // standardPort is a short that is widened to int for the comparison. Example: if
        // standardPort were 22, port 22 would return just the host and port 2222 would return the
        // host followed by ":2222".
        short standardPort = protocol.standardPort;
        if (port == standardPort) {
            return host;
        }
        return host + ":" + port;
    }

    /**
     * The name if it is not blank, otherwise the host if that is not blank, otherwise a fixed placeholder label.
     */
    public final String displayName() {
        if (StringsKt.isBlank(name)) {
            return StringsKt.isBlank(host) ? "Untitled connection" : host;
        }
        return name;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares all 38 fields in declaration order and returns at the first difference.
        // Primitives and enum fields use ==; every other field goes through Intrinsics.areEqual. A
        // field added to the class must also be added here and in hashCode, so that equal profiles
        // keep hashing alike.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectionProfile)) {
            return false;
        }
        ConnectionProfile that = (ConnectionProfile) other;
        if (!Intrinsics.areEqual(id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(group, that.group)) {
            return false;
        }
        if (protocol != that.protocol) {
            return false;
        }
        if (!Intrinsics.areEqual(host, that.host)) {
            return false;
        }
        if (port != that.port) {
            return false;
        }
        if (!Intrinsics.areEqual(username, that.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(password, that.password)) {
            return false;
        }
        if (!Intrinsics.areEqual(privateKey, that.privateKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(keyPassphrase, that.keyPassphrase)) {
            return false;
        }
        if (!Intrinsics.areEqual(terminalType, that.terminalType)) {
            return false;
        }
        if (useSshTunnel != that.useSshTunnel) {
            return false;
        }
        if (enableFileTransfer != that.enableFileTransfer) {
            return false;
        }
        if (sshPort != that.sshPort) {
            return false;
        }
        if (!Intrinsics.areEqual(sshUsername, that.sshUsername)) {
            return false;
        }
        if (!Intrinsics.areEqual(sshPassword, that.sshPassword)) {
            return false;
        }
        if (!Intrinsics.areEqual(sshHostKeys, that.sshHostKeys)) {
            return false;
        }
        if (tetherSecure != that.tetherSecure) {
            return false;
        }
        if (!Intrinsics.areEqual(tetherServerId, that.tetherServerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(tetherDeviceId, that.tetherDeviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(tetherDeviceKey, that.tetherDeviceKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(tetherDevicePublicKey, that.tetherDevicePublicKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(tetherPairingId, that.tetherPairingId)) {
            return false;
        }
        if (!Intrinsics.areEqual(tetherPairingSecret, that.tetherPairingSecret)) {
            return false;
        }
        if (tetherPairingExpires != that.tetherPairingExpires) {
            return false;
        }
        if (colorDepth != that.colorDepth) {
            return false;
        }
        if (scaleMode != that.scaleMode) {
            return false;
        }
        // touchMode may be null; reference == treats two nulls as equal and a null against a value
        // as different.
        if (touchMode != that.touchMode) {
            return false;
        }
        if (viewOnly != that.viewOnly) {
            return false;
        }
        if (sharedSession != that.sharedSession) {
            return false;
        }
        if (localCursor != that.localCursor) {
            return false;
        }
        if (!Intrinsics.areEqual(macAddress, that.macAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(wolBroadcast, that.wolBroadcast)) {
            return false;
        }
        if (wolPort != that.wolPort) {
            return false;
        }
        if (!Intrinsics.areEqual(notes, that.notes)) {
            return false;
        }
        if (favorite != that.favorite) {
            return false;
        }
        if (lastUsedEpochMs != that.lastUsedEpochMs) {
            return false;
        }
        return createdEpochMs == that.createdEpochMs;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with the multiply-by-31 scheme; each step takes
        // the running value and the next field. id, protocol, sshHostKeys, colorDepth and
        // scaleMode are dereferenced directly, so hashing throws NullPointerException if any of
        // them is null.
        int head = HashSteps.withValue(HashSteps.withValue(id.hashCode() * 31, name, 31), group, 31);
        int endpoint = HashSteps.withValue((protocol.hashCode() + head) * 31, host, 31);
        int credentials = HashSteps.withFlag(HashSteps.withFlag(HashSteps.withValue(HashSteps.withValue(
                HashSteps.withValue(HashSteps.withValue(HashSteps.withValue(CodegenSupport.withInt(port, endpoint, 31),
                        username, 31), password, 31), privateKey, 31), keyPassphrase, 31), terminalType, 31),
                31, useSshTunnel), 31, enableFileTransfer);
        int tunnel = HashSteps.withValue(HashSteps.withValue(CodegenSupport.withInt(sshPort, credentials, 31),
                sshUsername, 31), sshPassword, 31);
        int tether = CodegenSupport.withLong(HashSteps.withValue(HashSteps.withValue(HashSteps.withValue(
                HashSteps.withValue(HashSteps.withValue(HashSteps.withValue(HashSteps.withFlag(
                        (sshHostKeys.hashCode() + tunnel) * 31, 31, tetherSecure), tetherServerId, 31),
                        tetherDeviceId, 31), tetherDeviceKey, 31), tetherDevicePublicKey, 31), tetherPairingId, 31),
                tetherPairingSecret, 31), tetherPairingExpires, 31);
        int colors = (colorDepth.hashCode() + tether) * 31;
        int scaling = (scaleMode.hashCode() + colors) * 31;
        // touchMode is the only nullable field handled inline here: a null adds 0 before the
        // multiply by 31.
        TouchMode touch = touchMode;
        int display = HashSteps.withValue(HashSteps.withValue(HashSteps.withFlag(HashSteps.withFlag(HashSteps.withFlag(
                (scaling + (touch == null ? 0 : touch.hashCode())) * 31, 31, viewOnly), 31, sharedSession), 31,
                localCursor), macAddress, 31), wolBroadcast, 31);
        int tail = CodegenSupport.withLong(HashSteps.withFlag(HashSteps.withValue(
                CodegenSupport.withInt(wolPort, display, 31), notes, 31), 31, favorite), lastUsedEpochMs, 31);
        // createdEpochMs is added last without a further multiply, which closes the chain.
        return Long.hashCode(createdEpochMs) + tail;
    }

    @Override
    public final String toString() {
        // Writes every field as name=value in declaration order inside "ConnectionProfile(" and
        // ")". Each helper call writes a value, the next label, that label's value and the label
        // after it, so the append that follows always starts with a bare value.
        StringBuilder builder = CodegenSupport.beginToString("ConnectionProfile(id=", id, ", name=", name, ", group=");
        builder.append(group);
        builder.append(", protocol=");
        builder.append(protocol);
        builder.append(", host=");
        builder.append(host);
        builder.append(", port=");
        builder.append(port);
        builder.append(", username=");
        CodegenSupport.appendFields(builder, username, ", password=", password, ", privateKey=");
        CodegenSupport.appendFields(builder, privateKey, ", keyPassphrase=", keyPassphrase, ", terminalType=");
        builder.append(terminalType);
        builder.append(", useSshTunnel=");
        builder.append(useSshTunnel);
        builder.append(", enableFileTransfer=");
        builder.append(enableFileTransfer);
        builder.append(", sshPort=");
        builder.append(sshPort);
        builder.append(", sshUsername=");
        CodegenSupport.appendFields(builder, sshUsername, ", sshPassword=", sshPassword, ", sshHostKeys=");
        builder.append(sshHostKeys);
        builder.append(", tetherSecure=");
        builder.append(tetherSecure);
        builder.append(", tetherServerId=");
        CodegenSupport.appendFields(builder, tetherServerId, ", tetherDeviceId=", tetherDeviceId,
                ", tetherDeviceKey=");
        CodegenSupport.appendFields(builder, tetherDeviceKey, ", tetherDevicePublicKey=", tetherDevicePublicKey,
                ", tetherPairingId=");
        CodegenSupport.appendFields(builder, tetherPairingId, ", tetherPairingSecret=", tetherPairingSecret,
                ", tetherPairingExpires=");
        return builder.append(tetherPairingExpires).append(", colorDepth=").append(colorDepth)
                .append(", scaleMode=").append(scaleMode).append(", touchMode=").append(touchMode)
                .append(", viewOnly=").append(viewOnly).append(", sharedSession=").append(sharedSession)
                .append(", localCursor=").append(localCursor).append(", macAddress=").append(macAddress)
                .append(", wolBroadcast=").append(wolBroadcast).append(", wolPort=").append(wolPort)
                .append(", notes=").append(notes).append(", favorite=").append(favorite)
                .append(", lastUsedEpochMs=").append(lastUsedEpochMs).append(", createdEpochMs=")
                .append(createdEpochMs).append(")").toString();
    }

    /**
     * Stores every argument unchanged, with no defaults and no checks. copy and the short
     * constructor both end here, while decoded data goes through the masked constructor.
     */
    public ConnectionProfile(String id, String name, String group, Protocol protocol, String host, int port,
            String username, String password, String privateKey, String keyPassphrase, String terminalType,
            boolean useSshTunnel, boolean enableFileTransfer, int sshPort, String sshUsername, String sshPassword,
            List<String> sshHostKeys, boolean tetherSecure, String tetherServerId, String tetherDeviceId,
            String tetherDeviceKey, String tetherDevicePublicKey, String tetherPairingId, String tetherPairingSecret,
            long tetherPairingExpires, ColorDepth colorDepth, ScaleMode scaleMode, TouchMode touchMode,
            boolean viewOnly, boolean sharedSession, boolean localCursor, String macAddress, String wolBroadcast,
            int wolPort, String notes, boolean favorite, long lastUsedEpochMs, long createdEpochMs) {
        this.id = id;
        this.name = name;
        this.group = group;
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.privateKey = privateKey;
        this.keyPassphrase = keyPassphrase;
        this.terminalType = terminalType;
        this.useSshTunnel = useSshTunnel;
        this.enableFileTransfer = enableFileTransfer;
        this.sshPort = sshPort;
        this.sshUsername = sshUsername;
        this.sshPassword = sshPassword;
        this.sshHostKeys = sshHostKeys;
        this.tetherSecure = tetherSecure;
        this.tetherServerId = tetherServerId;
        this.tetherDeviceId = tetherDeviceId;
        this.tetherDeviceKey = tetherDeviceKey;
        this.tetherDevicePublicKey = tetherDevicePublicKey;
        this.tetherPairingId = tetherPairingId;
        this.tetherPairingSecret = tetherPairingSecret;
        this.tetherPairingExpires = tetherPairingExpires;
        this.colorDepth = colorDepth;
        this.scaleMode = scaleMode;
        this.touchMode = touchMode;
        this.viewOnly = viewOnly;
        this.sharedSession = sharedSession;
        this.localCursor = localCursor;
        this.macAddress = macAddress;
        this.wolBroadcast = wolBroadcast;
        this.wolPort = wolPort;
        this.notes = notes;
        this.favorite = favorite;
        this.lastUsedEpochMs = lastUsedEpochMs;
        this.createdEpochMs = createdEpochMs;
    }

    /**
     * A new profile with every other field at its default. Bits 0x8, 0x10, 0x20 and 0x40 of {@code defaultsMask}
     * replace the protocol, host, port and username arguments with their defaults; the default port is the
     * protocol's standard port.
     */
    public ConnectionProfile(String id, Protocol protocol, String host, int port, String username, int defaultsMask) {
        // The bits line up with fieldMask0: 0x8 protocol, 0x10 host, 0x20 port and 0x40 username;
        // any other bit is ignored. The port default repeats the protocol test so that it follows
        // the protocol actually chosen. Example: defaultsMask = 0x28 gives protocol VNC and port
        // VNC.standardPort but keeps the host and username arguments. All other values match the
        // masked constructor's defaults, so a new profile equals one decoded with only the same
        // fields present.
        this(id, "", "", (defaultsMask & 8) != 0 ? Protocol.VNC : protocol, (defaultsMask & 0x10) != 0 ? "" : host,
                (defaultsMask & 0x20) != 0
                        ? (int) ((defaultsMask & 8) != 0 ? Protocol.VNC : protocol).standardPort
                        : port,
                (defaultsMask & 0x40) != 0 ? "" : username, "", "", "", DEFAULT_TERMINAL_TYPE, false, false,
                DEFAULT_SSH_PORT, "", "", EmptyList.INSTANCE, false, "", "", "", "", "", "", 0L,
                ColorDepth.TRUE_COLOR, ScaleMode.FIT, null, false, true, true, "", DEFAULT_WOL_BROADCAST,
                DEFAULT_WOL_PORT, "", false, 0L, 0L);
    }
}

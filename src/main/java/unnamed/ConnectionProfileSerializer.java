/*
 * Converts ConnectionProfile objects to and from any kotlinx.serialization format. deserialize
 * fills locals for the elements the input contains and records their presence in two bit masks,
 * and both masks go to ConnectionProfile's constructor together with the values. serialize omits
 * each element after id whose value equals its default, unless the format asks for defaults. Enum
 * and list elements use serializers taken from ConnectionProfile.CHILD_SERIALIZERS, and
 * childSerializers, deserialize and serialize all read them at the same index.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serializer for ConnectionProfile with 38 elements, indexes 0 to 37, one per field in declaration
 * order. The descriptor, childSerializers, the decode switch and the encoder must all keep the same
 * index order, so adding or moving an element means changing all four.
 */
public final class ConnectionProfileSerializer implements GeneratedSerializer<ConnectionProfile> {
    /**
     * INSTANCE is declared before the static block, and static initializers run in textual order,
     * so the descriptor below receives a non-null serializer reference.
     */
    public static final ConnectionProfileSerializer INSTANCE = new ConnectionProfileSerializer();
    /**
     * Built once in the static block and shared by every call. getDescriptor and both directions
     * of conversion use this same object.
     */
    private static final SerialDescriptor descriptor;

    static {
        // The 38 is the element count and must equal the number of addElement calls below. Only
        // id is registered as required; the encoder always writes id but may skip the rest.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("app.tether.model.ConnectionProfile", INSTANCE, 38);
        // Element names are the keys that name-based formats write. Renaming one means data stored
        // under the old name no longer maps to that element.
        serialDescriptor.addElement("id", false);
        serialDescriptor.addElement("name", true);
        serialDescriptor.addElement("group", true);
        // Index 3 also decides when port is written, because serialize compares port against
        // protocol.standardPort.
        serialDescriptor.addElement("protocol", true);
        serialDescriptor.addElement("host", true);
        serialDescriptor.addElement("port", true);
        serialDescriptor.addElement("username", true);
        serialDescriptor.addElement("password", true);
        serialDescriptor.addElement("privateKey", true);
        serialDescriptor.addElement("keyPassphrase", true);
        serialDescriptor.addElement("terminalType", true);
        serialDescriptor.addElement("useSshTunnel", true);
        serialDescriptor.addElement("enableFileTransfer", true);
        serialDescriptor.addElement("sshPort", true);
        serialDescriptor.addElement("sshUsername", true);
        serialDescriptor.addElement("sshPassword", true);
        // Index 16 is the only list-valued element, and its serializer is CHILD_SERIALIZERS[16].
        serialDescriptor.addElement("sshHostKeys", true);
        serialDescriptor.addElement("tetherSecure", true);
        serialDescriptor.addElement("tetherServerId", true);
        serialDescriptor.addElement("tetherDeviceId", true);
        serialDescriptor.addElement("tetherDeviceKey", true);
        serialDescriptor.addElement("tetherDevicePublicKey", true);
        serialDescriptor.addElement("tetherPairingId", true);
        serialDescriptor.addElement("tetherPairingSecret", true);
        serialDescriptor.addElement("tetherPairingExpires", true);
        serialDescriptor.addElement("colorDepth", true);
        serialDescriptor.addElement("scaleMode", true);
        serialDescriptor.addElement("touchMode", true);
        // Indexes 28 to 30 are boolean flags. In serialize, viewOnly has default false, while
        // sharedSession and localCursor have default true.
        serialDescriptor.addElement("viewOnly", true);
        serialDescriptor.addElement("sharedSession", true);
        serialDescriptor.addElement("localCursor", true);
        serialDescriptor.addElement("macAddress", true);
        serialDescriptor.addElement("wolBroadcast", true);
        serialDescriptor.addElement("wolPort", true);
        serialDescriptor.addElement("notes", true);
        serialDescriptor.addElement("favorite", true);
        // Index 36 lands in mask1 when decoding, since 36 - 32 = 4 gives bit 0x10.
        serialDescriptor.addElement("lastUsedEpochMs", true);
        serialDescriptor.addElement("createdEpochMs", true);
        // The field is assigned only after every element is added, so no reader sees a partly
        // filled descriptor.
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // Child serializers in element index order, so position n serves element n. The enum and
        // list elements come from ConnectionProfile.CHILD_SERIALIZERS at the same index.
        KSerializer<String> stringSerializer = StringSerializer.INSTANCE;
        KSerializer<Integer> intSerializer = IntSerializer.INSTANCE;
        KSerializer<Boolean> booleanSerializer = BooleanSerializer.INSTANCE;
        KSerializer<Long> longSerializer = LongSerializer.INSTANCE;
        // Only indexes 3, 16, 25, 26 and 27 of this array are read. getValue builds or fetches
        // each of those serializers at this point.
        Lazy[] lazy = ConnectionProfile.CHILD_SERIALIZERS;
        // Only element 27, touchMode, is wrapped with getNullable, which matches the nullable
        // decode and encode calls used for it. The other lazily built serializers are used as they
        // are.
        return new KSerializer<?>[]{
                stringSerializer,
                stringSerializer,
                stringSerializer,
                (KSerializer<?>) lazy[3].getValue(),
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
                (KSerializer<?>) lazy[16].getValue(),
                booleanSerializer,
                stringSerializer,
                stringSerializer,
                stringSerializer,
                stringSerializer,
                stringSerializer,
                stringSerializer,
                longSerializer,
                (KSerializer<?>) lazy[25].getValue(),
                (KSerializer<?>) lazy[26].getValue(),
                BuiltinSerializersKt.getNullable((KSerializer<TouchMode>) lazy[27].getValue()),
                booleanSerializer,
                booleanSerializer,
                booleanSerializer,
                stringSerializer,
                stringSerializer,
                intSerializer,
                stringSerializer,
                booleanSerializer,
                longSerializer,
                longSerializer
        };
    }

    @Override
    public final ConnectionProfile deserialize(Decoder decoder) {
        // Elements are read in whatever order the decoder yields them. Every local starts at null,
        // 0 or false. An absent element keeps that value and leaves its mask bit clear, and both
        // the locals and the masks go to the constructor. Bit n of mask0 marks element n below 32,
        // bit n - 32 of mask1 the elements from 32 on.
        SerialDescriptor serialDescriptor = descriptor;
        // Every element read below goes through this composite decoder, and it must be closed with
        // endStructure after the loop.
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        // The same lazy serializers as in childSerializers are used, so a serializer change at one
        // index affects reading and writing alike.
        Lazy[] lazy = ConnectionProfile.CHILD_SERIALIZERS;
        // String locals start at the empty string, while the enum locals and the list start at
        // null. The matching mask bit stays clear until the element is read.
        String id = "";
        String name = "";
        String group = "";
        Protocol protocol = null;
        String host = "";
        int port = 0;
        String username = "";
        String password = "";
        String privateKey = "";
        String keyPassphrase = "";
        String terminalType = "";
        boolean useSshTunnel = false;
        boolean enableFileTransfer = false;
        int sshPort = 0;
        String sshUsername = "";
        String sshPassword = "";
        List<String> sshHostKeys = null;
        boolean tetherSecure = false;
        String tetherServerId = "";
        String tetherDeviceId = "";
        String tetherDeviceKey = "";
        String tetherDevicePublicKey = "";
        String tetherPairingId = "";
        String tetherPairingSecret = "";
        long tetherPairingExpires = 0L;
        ColorDepth colorDepth = null;
        ScaleMode scaleMode = null;
        TouchMode touchMode = null;
        boolean viewOnly = false;
        boolean sharedSession = false;
        boolean localCursor = false;
        String macAddress = "";
        String wolBroadcast = "";
        int wolPort = 0;
        String notes = "";
        boolean favorite = false;
        long lastUsedEpochMs = 0L;
        long createdEpochMs = 0L;
        // mask0 holds one presence bit per element 0 to 31, and mask1 holds bits for elements 32
        // to 37. For example, input carrying only id and port gives mask0 = 0x1 | 0x20 = 0x21 and
        // mask1 = 0.
        int mask0 = 0;
        int mask1 = 0;
        boolean decoding = true;
        while (decoding) {
            // A repeated index simply overwrites the local and sets the same bit again, so the
            // last value read for an element wins.
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            switch (index) {
                // Leaving the loop here is the only way to reach the constructor; every other exit
                // is the exception in the default case.
                case CompositeDecoder.DECODE_DONE:
                    decoding = false;
                    break;
                case 0:
                    id = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                    mask0 |= 0x1;
                    break;
                case 1:
                    name = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                    mask0 |= 0x2;
                    break;
                case 2:
                    group = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                    mask0 |= 0x4;
                    break;
                case 3:
                    // The current local is passed as the previous value. It is still null unless
                    // element 3 has already appeared in this input.
                    protocol = compositeDecoder.decodeSerializableElement(serialDescriptor, 3, (KSerializer<Protocol>) lazy[3].getValue(), protocol);
                    mask0 |= 0x8;
                    break;
                case 4:
                    host = compositeDecoder.decodeStringElement(serialDescriptor, 4);
                    mask0 |= 0x10;
                    break;
                case 5:
                    port = compositeDecoder.decodeIntElement(serialDescriptor, 5);
                    mask0 |= 0x20;
                    break;
                case 6:
                    username = compositeDecoder.decodeStringElement(serialDescriptor, 6);
                    mask0 |= 0x40;
                    break;
                case 7:
                    password = compositeDecoder.decodeStringElement(serialDescriptor, 7);
                    mask0 |= 0x80;
                    break;
                case 8:
                    privateKey = compositeDecoder.decodeStringElement(serialDescriptor, 8);
                    mask0 |= 0x100;
                    break;
                case 9:
                    keyPassphrase = compositeDecoder.decodeStringElement(serialDescriptor, 9);
                    mask0 |= 0x200;
                    break;
                case 10:
                    terminalType = compositeDecoder.decodeStringElement(serialDescriptor, 10);
                    mask0 |= 0x400;
                    break;
                case 11:
                    useSshTunnel = compositeDecoder.decodeBooleanElement(serialDescriptor, 11);
                    mask0 |= 0x800;
                    break;
                case 12:
                    enableFileTransfer = compositeDecoder.decodeBooleanElement(serialDescriptor, 12);
                    mask0 |= 0x1000;
                    break;
                case 13:
                    sshPort = compositeDecoder.decodeIntElement(serialDescriptor, 13);
                    mask0 |= 0x2000;
                    break;
                case 14:
                    sshUsername = compositeDecoder.decodeStringElement(serialDescriptor, 14);
                    mask0 |= 0x4000;
                    break;
                case 15:
                    sshPassword = compositeDecoder.decodeStringElement(serialDescriptor, 15);
                    mask0 |= 0x8000;
                    break;
                case 16:
                    // As with protocol, the list read earlier, or null, goes in as the previous
                    // value.
                    sshHostKeys = compositeDecoder.decodeSerializableElement(serialDescriptor, 16, (KSerializer<List<String>>) lazy[16].getValue(), sshHostKeys);
                    mask0 |= 0x10000;
                    break;
                case 17:
                    tetherSecure = compositeDecoder.decodeBooleanElement(serialDescriptor, 17);
                    mask0 |= 0x20000;
                    break;
                case 18:
                    tetherServerId = compositeDecoder.decodeStringElement(serialDescriptor, 18);
                    mask0 |= 0x40000;
                    break;
                case 19:
                    tetherDeviceId = compositeDecoder.decodeStringElement(serialDescriptor, 19);
                    mask0 |= 0x80000;
                    break;
                case 20:
                    tetherDeviceKey = compositeDecoder.decodeStringElement(serialDescriptor, 20);
                    mask0 |= 0x100000;
                    break;
                case 21:
                    tetherDevicePublicKey = compositeDecoder.decodeStringElement(serialDescriptor, 21);
                    mask0 |= 0x200000;
                    break;
                case 22:
                    tetherPairingId = compositeDecoder.decodeStringElement(serialDescriptor, 22);
                    mask0 |= 0x400000;
                    break;
                case 23:
                    tetherPairingSecret = compositeDecoder.decodeStringElement(serialDescriptor, 23);
                    mask0 |= 0x800000;
                    break;
                case 24:
                    tetherPairingExpires = compositeDecoder.decodeLongElement(serialDescriptor, 24);
                    mask0 |= 0x1000000;
                    break;
                case 25:
                    colorDepth = compositeDecoder.decodeSerializableElement(serialDescriptor, 25, (KSerializer<ColorDepth>) lazy[25].getValue(), colorDepth);
                    mask0 |= 0x2000000;
                    break;
                case 26:
                    scaleMode = compositeDecoder.decodeSerializableElement(serialDescriptor, 26, (KSerializer<ScaleMode>) lazy[26].getValue(), scaleMode);
                    mask0 |= 0x4000000;
                    break;
                case 27:
                    // This is the only nullable read, so touchMode can be null even when its bit
                    // 0x8000000 is set.
                    touchMode = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 27, (KSerializer<TouchMode>) lazy[27].getValue(), touchMode);
                    mask0 |= 0x8000000;
                    break;
                case 28:
                    viewOnly = compositeDecoder.decodeBooleanElement(serialDescriptor, 28);
                    mask0 |= 0x10000000;
                    break;
                case 29:
                    sharedSession = compositeDecoder.decodeBooleanElement(serialDescriptor, 29);
                    mask0 |= 0x20000000;
                    break;
                case 30:
                    localCursor = compositeDecoder.decodeBooleanElement(serialDescriptor, 30);
                    mask0 |= 0x40000000;
                    break;
                case 31:
                    macAddress = compositeDecoder.decodeStringElement(serialDescriptor, 31);
                    // 0x80000000 is bit 31, the sign bit, so mask0 becomes negative whenever
                    // macAddress is present; the value is a set of bits, not a count.
                    mask0 |= 0x80000000;
                    break;
                case 32:
                    wolBroadcast = compositeDecoder.decodeStringElement(serialDescriptor, 32);
                    // Element 32 starts again at bit 0, now of mask1.
                    mask1 |= 0x1;
                    break;
                case 33:
                    wolPort = compositeDecoder.decodeIntElement(serialDescriptor, 33);
                    mask1 |= 0x2;
                    break;
                case 34:
                    notes = compositeDecoder.decodeStringElement(serialDescriptor, 34);
                    mask1 |= 0x4;
                    break;
                case 35:
                    favorite = compositeDecoder.decodeBooleanElement(serialDescriptor, 35);
                    mask1 |= 0x8;
                    break;
                case 36:
                    lastUsedEpochMs = compositeDecoder.decodeLongElement(serialDescriptor, 36);
                    mask1 |= 0x10;
                    break;
                case 37:
                    createdEpochMs = compositeDecoder.decodeLongElement(serialDescriptor, 37);
                    // Element 37 maps to 37 - 32 = 5, which is bit 0x20, the highest bit mask1
                    // uses.
                    mask1 |= 0x20;
                    break;
                default:
                    // Any other index fails instead of being skipped.
                    throw new UnknownFieldException(index);
            }
        }
        // Ends the composite read. It runs only after DECODE_DONE and before the object is built.
        compositeDecoder.endStructure(serialDescriptor);
        // Both masks come first, then the 38 values in index order. A value read as "", 0 or false
        // still has its bit set, which keeps it distinguishable from an absent element.
        return new ConnectionProfile(mask0, mask1, id, name, group, protocol, host, port, username, password, privateKey, keyPassphrase, terminalType, useSshTunnel, enableFileTransfer, sshPort, sshUsername, sshPassword, sshHostKeys, tetherSecure, tetherServerId, tetherDeviceId, tetherDeviceKey, tetherDevicePublicKey, tetherPairingId, tetherPairingSecret, tetherPairingExpires, colorDepth, scaleMode, touchMode, viewOnly, sharedSession, localCursor, macAddress, wolBroadcast, wolPort, notes, favorite, lastUsedEpochMs, createdEpochMs);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, ConnectionProfile connectionProfile) {
        // The same descriptor as deserialize, so element indexes written here are the ones read
        // back there.
        SerialDescriptor serialDescriptor = descriptor;
        Lazy[] lazy = ConnectionProfile.CHILD_SERIALIZERS;
        // All writes below go through this composite encoder in ascending index order. An element
        // is written when the format asks for defaults or its value differs from the default that
        // the decoding constructor gives when it is absent.
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // protocol is read before any element is written because port's default depends on it.
        Protocol protocol = connectionProfile.protocol;
        String id = connectionProfile.id;
        // Written even when id is the empty string.
        compositeEncoder.encodeStringElement(serialDescriptor, 0, id);
        String name = connectionProfile.name;
        // shouldEncodeElementDefault is checked first, so when the format asks for defaults the
        // value test is skipped. Otherwise name "" is omitted and any other name is written.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(name, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 1, name);
        }
        String group = connectionProfile.group;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || !Intrinsics.areEqual(group, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 2, group);
        }
        // Protocol.VNC is the default here, so a VNC profile carries no protocol element unless
        // defaults are requested.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || protocol != Protocol.VNC) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 3, (KSerializer<Protocol>) lazy[3].getValue(), protocol);
        }
        String host = connectionProfile.host;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || !Intrinsics.areEqual(host, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 4, host);
        }
        int port = connectionProfile.port;
        // The default is the standard port of this profile's own protocol, not a fixed constant.
        // So the same port number can be omitted for one protocol and written for another.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || port != protocol.standardPort) {
            compositeEncoder.encodeIntElement(serialDescriptor, 5, port);
        }
        String username = connectionProfile.username;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || !Intrinsics.areEqual(username, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 6, username);
        }
        String password = connectionProfile.password;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || !Intrinsics.areEqual(password, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 7, password);
        }
        String privateKey = connectionProfile.privateKey;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 8) || !Intrinsics.areEqual(privateKey, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 8, privateKey);
        }
        String keyPassphrase = connectionProfile.keyPassphrase;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 9) || !Intrinsics.areEqual(keyPassphrase, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 9, keyPassphrase);
        }
        String terminalType = connectionProfile.terminalType;
        // Unlike most strings, terminalType's default is ConnectionProfile.DEFAULT_TERMINAL_TYPE
        // rather than "", so an empty terminalType is written.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 10) || !Intrinsics.areEqual(terminalType, ConnectionProfile.DEFAULT_TERMINAL_TYPE)) {
            compositeEncoder.encodeStringElement(serialDescriptor, 10, terminalType);
        }
        boolean useSshTunnel = connectionProfile.useSshTunnel;
        // Booleans whose default is false, like this one, are written only when true.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 11) || useSshTunnel) {
            compositeEncoder.encodeBooleanElement(serialDescriptor, 11, useSshTunnel);
        }
        boolean enableFileTransfer = connectionProfile.enableFileTransfer;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 12) || enableFileTransfer) {
            compositeEncoder.encodeBooleanElement(serialDescriptor, 12, enableFileTransfer);
        }
        int sshPort = connectionProfile.sshPort;
        // sshPort is compared with ConnectionProfile.DEFAULT_SSH_PORT, whereas port uses the
        // protocol's standard port.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 13) || sshPort != ConnectionProfile.DEFAULT_SSH_PORT) {
            compositeEncoder.encodeIntElement(serialDescriptor, 13, sshPort);
        }
        String sshUsername = connectionProfile.sshUsername;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 14) || !Intrinsics.areEqual(sshUsername, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 14, sshUsername);
        }
        String sshPassword = connectionProfile.sshPassword;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 15) || !Intrinsics.areEqual(sshPassword, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 15, sshPassword);
        }
        List<String> sshHostKeys = connectionProfile.sshHostKeys;
        // An empty list counts as the default and is omitted. A non-empty list is written whole
        // through the serializer at index 16.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 16) || !sshHostKeys.isEmpty()) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 16, (KSerializer<List<String>>) lazy[16].getValue(), sshHostKeys);
        }
        boolean tetherSecure = connectionProfile.tetherSecure;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 17) || tetherSecure) {
            compositeEncoder.encodeBooleanElement(serialDescriptor, 17, tetherSecure);
        }
        String tetherServerId = connectionProfile.tetherServerId;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 18) || !Intrinsics.areEqual(tetherServerId, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 18, tetherServerId);
        }
        String tetherDeviceId = connectionProfile.tetherDeviceId;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 19) || !Intrinsics.areEqual(tetherDeviceId, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 19, tetherDeviceId);
        }
        String tetherDeviceKey = connectionProfile.tetherDeviceKey;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 20) || !Intrinsics.areEqual(tetherDeviceKey, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 20, tetherDeviceKey);
        }
        String tetherDevicePublicKey = connectionProfile.tetherDevicePublicKey;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 21) || !Intrinsics.areEqual(tetherDevicePublicKey, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 21, tetherDevicePublicKey);
        }
        String tetherPairingId = connectionProfile.tetherPairingId;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 22) || !Intrinsics.areEqual(tetherPairingId, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 22, tetherPairingId);
        }
        String tetherPairingSecret = connectionProfile.tetherPairingSecret;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 23) || !Intrinsics.areEqual(tetherPairingSecret, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 23, tetherPairingSecret);
        }
        long tetherPairingExpires = connectionProfile.tetherPairingExpires;
        // 0L is the default for this and both epoch fields, so a zero timestamp is omitted.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 24) || tetherPairingExpires != 0L) {
            compositeEncoder.encodeLongElement(serialDescriptor, 24, tetherPairingExpires);
        }
        ColorDepth colorDepth = connectionProfile.colorDepth;
        // ColorDepth.TRUE_COLOR and, below, ScaleMode.FIT are the enum defaults that get omitted.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 25) || colorDepth != ColorDepth.TRUE_COLOR) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 25, (KSerializer<ColorDepth>) lazy[25].getValue(), colorDepth);
        }
        ScaleMode scaleMode = connectionProfile.scaleMode;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 26) || scaleMode != ScaleMode.FIT) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 26, (KSerializer<ScaleMode>) lazy[26].getValue(), scaleMode);
        }
        TouchMode touchMode = connectionProfile.touchMode;
        // touchMode's default is null, so an explicit null reaches the output only when the format
        // asks for defaults; any non-null mode is written through the nullable call.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 27) || touchMode != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 27, (KSerializer<TouchMode>) lazy[27].getValue(), touchMode);
        }
        boolean viewOnly = connectionProfile.viewOnly;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 28) || viewOnly) {
            compositeEncoder.encodeBooleanElement(serialDescriptor, 28, viewOnly);
        }
        boolean sharedSession = connectionProfile.sharedSession;
        // sharedSession and localCursor are the flags whose default is true, so these two are
        // written only when false.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 29) || !sharedSession) {
            compositeEncoder.encodeBooleanElement(serialDescriptor, 29, sharedSession);
        }
        boolean localCursor = connectionProfile.localCursor;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 30) || !localCursor) {
            compositeEncoder.encodeBooleanElement(serialDescriptor, 30, localCursor);
        }
        String macAddress = connectionProfile.macAddress;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 31) || !Intrinsics.areEqual(macAddress, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 31, macAddress);
        }
        String wolBroadcast = connectionProfile.wolBroadcast;
        // Compared with ConnectionProfile.DEFAULT_WOL_BROADCAST, and wolPort below with
        // DEFAULT_WOL_PORT, not with "" and 0.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 32) || !Intrinsics.areEqual(wolBroadcast, ConnectionProfile.DEFAULT_WOL_BROADCAST)) {
            compositeEncoder.encodeStringElement(serialDescriptor, 32, wolBroadcast);
        }
        int wolPort = connectionProfile.wolPort;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 33) || wolPort != ConnectionProfile.DEFAULT_WOL_PORT) {
            compositeEncoder.encodeIntElement(serialDescriptor, 33, wolPort);
        }
        String notes = connectionProfile.notes;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 34) || !Intrinsics.areEqual(notes, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 34, notes);
        }
        boolean favorite = connectionProfile.favorite;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 35) || favorite) {
            compositeEncoder.encodeBooleanElement(serialDescriptor, 35, favorite);
        }
        long lastUsedEpochMs = connectionProfile.lastUsedEpochMs;
        // lastUsedEpochMs and createdEpochMs follow the same rule: a value of 0L is omitted, and
        // any other value is written.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 36) || lastUsedEpochMs != 0L) {
            compositeEncoder.encodeLongElement(serialDescriptor, 36, lastUsedEpochMs);
        }
        long createdEpochMs = connectionProfile.createdEpochMs;
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 37) || createdEpochMs != 0L) {
            compositeEncoder.encodeLongElement(serialDescriptor, 37, createdEpochMs);
        }
        // Closes the structure only after index 37, the last element, has been handled.
        compositeEncoder.endStructure(serialDescriptor);
    }
}

/*
 * Provides hand-written kotlinx.serialization support for the stored model, together with a
 * Kotlin-style copy for ConnectionProfile. Enums are stored by their constant name through
 * EnumNameSerializer. LazyInitializer picks the child serializer for each kind number when asked.
 * TunnelEntrySerializer encodes a host and port as a two-element structure.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Stores an enum constant as its name. */
class EnumNameSerializer<E : Enum<E>>(serialName: String, private val values: Array<E>) : KSerializer<E> {
    /**
     * Described as a string primitive, so an enum is written as a bare name and not as a
     * structure.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)

    /**
     * Stores name, so renaming a constant changes what is written.
     */
    override fun serialize(encoder: Encoder, value: E) = encoder.encodeString(value.name)

    /**
     * Matches by exact name; a name that matches no constant makes first throw
     * NoSuchElementException, and decoding fails.
     */
    override fun deserialize(decoder: Decoder): E = decoder.decodeString().let { name -> values.first { it.name == name } }
}

/** The lazily built child serializers of AppSettings (13-15) and ConnectionProfile (16-20), by kind. */
class LazyInitializer(private val kind: Byte) : () -> KSerializer<*> {
    /**
     * Kinds 15 and 20 share the TouchMode serializer, and every kind not listed, including 19,
     * gets ScaleMode; kind 17 is the only non-enum one, a list of strings.
     */
    override fun invoke(): KSerializer<*> = when (kind.toInt()) {
        13 -> EnumNameSerializer("app.tether.model.ThemeMode", ThemeMode.values())
        14 -> EnumNameSerializer("app.tether.model.BackgroundGrace", BackgroundGrace.values())
        15, 20 -> EnumNameSerializer("app.tether.model.TouchMode", TouchMode.values())
        16 -> EnumNameSerializer("app.tether.model.Protocol", Protocol.values())
        17 -> ListSerializer(String.serializer())
        18 -> EnumNameSerializer("app.tether.model.ColorDepth", ColorDepth.values())
        else -> EnumNameSerializer("app.tether.model.ScaleMode", ScaleMode.values())
    }
}

/** The companion objects that the Java classes hold. */
class ConnectionProfileCompanion

class AppSettingsCompanion

/** ConnectionProfile's copy with named arguments, as Kotlin callers write it. */
fun ConnectionProfile.copy(
    id: String = this.id, name: String = this.name, group: String = this.group, protocol: Protocol = this.protocol,
    host: String = this.host, port: Int = this.port, username: String = this.username, password: String = this.password,
    privateKey: String = this.privateKey, keyPassphrase: String = this.keyPassphrase, terminalType: String = this.terminalType,
    useSshTunnel: Boolean = this.useSshTunnel, enableFileTransfer: Boolean = this.enableFileTransfer, sshPort: Int = this.sshPort,
    sshUsername: String = this.sshUsername, sshPassword: String = this.sshPassword, sshHostKeys: List<String> = this.sshHostKeys,
    tetherSecure: Boolean = this.tetherSecure, tetherServerId: String = this.tetherServerId,
    tetherDeviceId: String = this.tetherDeviceId, tetherDeviceKey: String = this.tetherDeviceKey,
    tetherDevicePublicKey: String = this.tetherDevicePublicKey, tetherPairingId: String = this.tetherPairingId,
    tetherPairingSecret: String = this.tetherPairingSecret, tetherPairingExpires: Long = this.tetherPairingExpires,
    colorDepth: ColorDepth = this.colorDepth, scaleMode: ScaleMode = this.scaleMode, touchMode: TouchMode? = this.touchMode,
    viewOnly: Boolean = this.viewOnly, sharedSession: Boolean = this.sharedSession, localCursor: Boolean = this.localCursor,
    macAddress: String = this.macAddress, wolBroadcast: String = this.wolBroadcast, wolPort: Int = this.wolPort,
    notes: String = this.notes, favorite: Boolean = this.favorite, lastUsedEpochMs: Long = this.lastUsedEpochMs,
    createdEpochMs: Long = this.createdEpochMs,
) = ConnectionProfile(
    id, name, group, protocol, host, port, username, password, privateKey, keyPassphrase, terminalType, useSshTunnel,
    enableFileTransfer, sshPort, sshUsername, sshPassword, sshHostKeys, tetherSecure, tetherServerId, tetherDeviceId,
    tetherDeviceKey, tetherDevicePublicKey, tetherPairingId, tetherPairingSecret, tetherPairingExpires, colorDepth,
    scaleMode, touchMode, viewOnly, sharedSession, localCursor, macAddress, wolBroadcast, wolPort, notes, favorite,
    lastUsedEpochMs, createdEpochMs,
)

/** The connections a new install starts with: none. */
object DefaultConnections {
    // An empty list, so a new install shows no connections until the user adds one.
    val list: List<ConnectionProfile> = emptyList()
}

/** A remembered SSH tunnel endpoint. */
class TunnelEntry(val host: String?, val port: Int) {
    companion object {
        /**
         * Hands out the hand-written object below rather than a generated serializer.
         */
        fun serializer(): KSerializer<TunnelEntry> = TunnelEntrySerializer
    }
}

private object TunnelEntrySerializer : KSerializer<TunnelEntry> {
    /**
     * Declaration order fixes the indexes, 0 for host and 1 for port, that serialize and
     * deserialize both use.
     */
    override val descriptor = buildClassSerialDescriptor("app.tether.model.TunnelEntry") {
        element<String?>("host")
        element<Int>("port")
    }

    override fun serialize(encoder: Encoder, value: TunnelEntry) = encoder.encodeStructure(descriptor) {
        // host may be null, so it is written as a nullable element.
        encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.host)
        encodeIntElement(descriptor, 1, value.port)
    }

    /**
     * Reads elements in whatever order the decoder reports them until DECODE_DONE; any index other
     * than 0 or 1 throws SerializationException.
     */
    override fun deserialize(decoder: Decoder): TunnelEntry = decoder.decodeStructure(descriptor) {
        // Defaults for elements that are absent: for example, input with only a port of 22 decodes
        // to host null and port 22.
        var host: String? = null
        var port = 0
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> host = decodeNullableSerializableElement(descriptor, 0, String.serializer())
                1 -> port = decodeIntElement(descriptor, 1)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw SerializationException("Unknown index $index")
            }
        }
        // Built only after the loop ends, from whatever values were read or left at their
        // defaults.
        TunnelEntry(host, port)
    }
}

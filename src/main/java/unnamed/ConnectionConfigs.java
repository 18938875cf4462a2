package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the shared JSON format and helpers for migrating connection entries and writing files.
 */
public abstract class ConnectionConfigs {
    /** JSON format derived from the default settings with the first two options switched on. */
    public static final JsonFormatImpl JSON;

    static {
        JsonFormat defaultFormat = JsonFormat.DEFAULT;
        JsonSettings defaults = defaultFormat.settings;
        boolean encodeDefaults = defaults.encodeDefaults;
        String indent = defaults.prettyPrintIndent;
        String discriminator = defaults.classDiscriminator;
        DiscriminatorMode discriminatorMode = defaults.discriminatorMode;
        boolean explicitNulls = defaults.explicitNulls;
        SerializerModule module = defaultFormat.module;
        JsonFormatImpl json = null;
        // Only a default indent of exactly four spaces is accepted; any other value is passed to
        // requireFailed with the message below.
        if (indent.equals("    ")) {
            // The two leading true flags are the options switched on; every other setting is
            // copied unchanged from the defaults.
            JsonSettings settings = new JsonSettings(true, true, encodeDefaults, indent, discriminator, explicitNulls,
                    discriminatorMode);
            json = new JsonFormatImpl(settings, Objects.requireNonNull(module));
        } else {
            Checks.requireFailed("Indent should not be specified when default printing mode is used");
        }
        JSON = json;
    }

    /** Rewrites WinRM connection entries of a JSON array into SSH entries. */
    public static final JsonNode migrateWinrmToSsh(JsonNode node) {
        // Anything other than an array, including a single object, is returned unchanged.
        if (!(node instanceof JsonArrayNode)) {
            return node;
        }
        Iterable iterable = (Iterable) node;
        int capacity = CollectionUtils.sizeOrDefault(iterable, 10);
        ArrayList list = new ArrayList<>(capacity);
        for (JsonNode element : (Iterable<JsonNode>) iterable) {
            Integer port = null;
            JsonObjectNode object;
            // Elements that are not objects are kept as they are.
            if (element instanceof JsonObjectNode) {
                object = (JsonObjectNode) element;
            } else {
                object = null;
            }
            if (object != null) {
                Object protocolValue = object.get("protocol");
                JsonPrimitiveNode protocolPrimitive;
                if (protocolValue instanceof JsonPrimitiveNode) {
                    protocolPrimitive = (JsonPrimitiveNode) protocolValue;
                } else {
                    protocolPrimitive = null;
                }
                String protocol;
                // A JSON null protocol counts as no protocol, so that entry is not migrated.
                if (protocolPrimitive != null && !(protocolPrimitive instanceof JsonNullNode)) {
                    protocol = protocolPrimitive.content();
                } else {
                    protocol = null;
                }
                // Only the exact text "WINRM" is migrated; a missing protocol never matches.
                if (ConnectionUiUtils.nullSafeEquals(protocol, "WINRM")) {
                    Object portValue = object.get("port");
                    JsonPrimitiveNode portPrimitive;
                    if (portValue instanceof JsonPrimitiveNode) {
                        portPrimitive = (JsonPrimitiveNode) portValue;
                    } else {
                        portPrimitive = null;
                    }
                    if (portPrimitive != null) {
                        Long parsed = null;
                        try {
                            // A port that cannot be parsed counts as no port, so the entry gets
                            // 22.
                            parsed = JsonNodes.longOrNull(portPrimitive);
                        } catch (JsonParseException ignored) {}
                        if (parsed != null) {
                            long value = parsed;
                            // Values outside the int range are dropped instead of wrapping on the
                            // cast; 4294967318 would otherwise become 22.
                            if (-2147483648L <= value && value <= 2147483647L) {
                                port = (int) value;
                            }
                        }
                    }
                    // The WinRM default ports fall back to the SSH default port
                    int newPort = port != null && port.intValue() != 5985 && port.intValue() != 5986
                            ? port.intValue() : 22;
                    KeyValue[] entries = new KeyValue[2];
                    JsonLiteralNode protocolLiteral = new JsonLiteralNode("SSH", true);
                    entries[0] = new KeyValue("protocol", protocolLiteral);
                    Integer boxedPort = newPort;
                    JsonLiteralNode portLiteral = new JsonLiteralNode(boxedPort, false);
                    entries[1] = new KeyValue("port", portLiteral);
                    Map replacements = MapUtils.mapOf(entries);
                    // The copy keeps the original key order, and putAll replaces protocol and port
                    // in place. A missing port is appended at the end, and all other fields are
                    // kept.
                    AbstractMap merged = new LinkedHashMap<>(object);
                    merged.putAll(replacements);
                    element = new JsonObjectNode(merged);
                }
            }
            // Every element is kept in its original position, whether it was changed or not.
            list.add(element);
        }
        return new JsonArrayNode(list);
    }

    /** Writes the text to a temporary sibling file first and then moves it over the target. */
    public static final void writeAtomically(File file, String text) throws IOException {
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            // The result of mkdirs is not checked; a missing directory surfaces when the stream is
            // opened.
            parentFile.mkdirs();
        }
        // The temporary file sits next to the target under the target name plus ".tmp". An
        // existing file of that name is overwritten.
        File tempFile = new File(file.getParentFile(), file.getName() + ".tmp");
        Charset charset = TextCharsets.DEFAULT;
        FileOutputStream stream = new FileOutputStream(tempFile);
        try {
            StreamUtils.writeText(stream, text, charset);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Closeables.closeFinally(stream, e);
            }
        }
        stream.close();
        // If the direct rename fails, the existing target is deleted and the rename is tried once
        // more.
        if (!tempFile.renameTo(file)) {
            file.delete();
            tempFile.renameTo(file);
        }
    }
}

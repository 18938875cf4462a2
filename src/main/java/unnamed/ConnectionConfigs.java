/*
 * Holds the shared JSON format for connection settings, a migration that turns WinRM connection
 * entries into SSH entries, and a writer that replaces a file through a temporary copy. JSON is
 * built once during class initialization. migrateWinrmToSsh works on an already parsed JsonElement
 * tree and builds new objects instead of changing the input ones. writeAtomically takes the final
 * text and shares no state with the other two.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.ClassDiscriminatorMode;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonConfiguration;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.modules.SerializersModule;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConnectionConfigs {
    /** JSON format derived from the default settings with the first two options switched on. */
    public static final Json JSON;

    static {
        Json defaultFormat = Json.Default;
        JsonConfiguration defaults = defaultFormat.getConfiguration();
        boolean encodeDefaults = defaults.getEncodeDefaults();
        String indent = defaults.getPrettyPrintIndent();
        String discriminator = defaults.getClassDiscriminator();
        ClassDiscriminatorMode discriminatorMode = defaults.getClassDiscriminatorMode();
        boolean explicitNulls = defaults.getExplicitNulls();
        SerializersModule module = defaultFormat.getSerializersModule();
        Json json = null;
        // The format is built only when the default pretty-print indent is four spaces; any other
        // default makes the static initializer throw IllegalArgumentException, which the JVM
        // reports as ExceptionInInitializerError on first use of the class.
        if (indent.equals("    ")) {
            // The two leading true flags are the options switched on; every other setting is
            // copied unchanged from the defaults.
            // (The configuration's constructor is not public: the builder copies the defaults.)
            json = JsonKt.Json(defaultFormat, builder -> {
                builder.setIgnoreUnknownKeys(true);
                builder.setLenient(true);
                return Unit.INSTANCE;
            });
        } else {
            throw new IllegalArgumentException("Indent should not be specified when default printing mode is used");
        }
        JSON = json;
    }

    /** Rewrites WinRM connection entries of a JSON array into SSH entries. */
    public static final JsonElement migrateWinrmToSsh(JsonElement node) {
        // Anything other than a JSON array, including JsonNull or a lone object, is returned as
        // the same instance.
        if (!(node instanceof JsonArray)) {
            return node;
        }
        Iterable iterable = (Iterable) node;
        // Presizes the list to the array's size; 10 is only the fallback for iterables whose size
        // is unknown.
        int capacity = CollectionsKt.collectionSizeOrDefault(iterable, 10);
        ArrayList list = new ArrayList<>(capacity);
        for (JsonElement element : (Iterable<JsonElement>) iterable) {
            // port stays null unless a numeric port that fits in an int is found, and null selects
            // the SSH default below.
            Integer port = null;
            JsonObject object;
            if (element instanceof JsonObject) {
                object = (JsonObject) element;
            } else {
                object = null;
            }
            if (object != null) {
                Object protocolValue = object.get("protocol");
                JsonPrimitive protocolPrimitive;
                if (protocolValue instanceof JsonPrimitive) {
                    protocolPrimitive = (JsonPrimitive) protocolValue;
                } else {
                    protocolPrimitive = null;
                }
                String protocol;
                // A JSON null protocol counts as absent; any other primitive, whether string or
                // not, is compared by its content text.
                if (protocolPrimitive != null && !(protocolPrimitive instanceof JsonNull)) {
                    protocol = protocolPrimitive.getContent();
                } else {
                    protocol = null;
                }
                // The match is exact and case-sensitive, so "winrm" or a missing protocol leaves
                // the entry untouched.
                if (Intrinsics.areEqual(protocol, "WINRM")) {
                    Object portValue = object.get("port");
                    JsonPrimitive portPrimitive;
                    if (portValue instanceof JsonPrimitive) {
                        portPrimitive = (JsonPrimitive) portValue;
                    } else {
                        portPrimitive = null;
                    }
                    if (portPrimitive != null) {
                        Long parsed = null;
                        try {
                            // getLongOrNull yields null for non-numeric content such as "abc", and
                            // the catch also turns a SerializationException into a missing port.
                            parsed = JsonElementKt.getLongOrNull(portPrimitive);
                        } catch (SerializationException ignored) {}
                        if (parsed != null) {
                            long value = parsed;
                            // Values outside the int range are dropped, so a port of 5000000000
                            // falls back to the default just like a missing one.
                            if (Integer.MIN_VALUE <= value && value <= Integer.MAX_VALUE) {
                                port = (int) value;
                            }
                        }
                    }
                    // The WinRM default ports fall back to the SSH default port
                    int newPort = port != null && port.intValue() != 5985 && port.intValue() != 5986
                            ? port.intValue() : ConnectionProfile.DEFAULT_SSH_PORT;
                    Pair[] entries = new Pair[2];
                    JsonPrimitive protocolLiteral = JsonElementKt.JsonPrimitive("SSH");
                    entries[0] = new Pair("protocol", protocolLiteral);
                    // Worked values: port 2222 stays 2222, while 5985, 5986, a missing port or
                    // text all become ConnectionProfile.DEFAULT_SSH_PORT.
                    Integer boxedPort = newPort;
                    JsonPrimitive portLiteral = JsonElementKt.JsonPrimitive(boxedPort);
                    entries[1] = new Pair("port", portLiteral);
                    Map replacements = MapsKt.mapOf(entries);
                    // Copies every original entry in order and then overwrites protocol and port;
                    // LinkedHashMap keeps an existing key in its original position and appends it
                    // only when it was missing, so all other fields survive unchanged.
                    AbstractMap merged = new LinkedHashMap<>(object);
                    merged.putAll(replacements);
                    element = new JsonObject(merged);
                }
            }
            // Non-object elements and non-WinRM objects are added as they were, so the output
            // keeps the input's length and order.
            list.add(element);
        }
        return new JsonArray(list);
    }

    /** Writes the text to a temporary sibling file first and then moves it over the target. */
    public static final void writeAtomically(File file, String text) throws IOException {
        // The mkdirs result is ignored; a directory that still does not exist surfaces as a
        // failure of the FileOutputStream below.
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        // The temp file sits in the same directory as the target; with no parent, new File(null,
        // name) resolves like a plain relative name, and an existing .tmp is truncated by
        // FileOutputStream.
        File tempFile = new File(file.getParentFile(), file.getName() + ".tmp");
        Charset charset = Charsets.UTF_8;
        FileOutputStream stream = new FileOutputStream(tempFile);
        try {
            stream.write(text.getBytes(charset));
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(stream, e);
            }
        }
        // Closing before the rename writes out the bytes and releases the temp file's handle.
        stream.close();
        // renameTo reports failure by returning false rather than throwing; if the second attempt
        // also fails, the old target has already been deleted and the new text remains only in the
        // .tmp file.
        if (!tempFile.renameTo(file)) {
            file.delete();
            // A second failure is thrown like any other write failure.
            if (!tempFile.renameTo(file)) {
                throw new IOException("Could not replace " + file);
            }
        }
    }
}

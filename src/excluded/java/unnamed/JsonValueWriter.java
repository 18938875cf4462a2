/*
 * Appends primitive JSON values to the JsonBuffer held in out, writing straight into its chars
 * array and advancing its length. Integral numbers go through String.valueOf and append, writeChar
 * stores one raw character, and writeString adds surrounding quotes and escapes characters marked
 * in JsonEscapes.escapeMarkers. Every write method casts out to JsonBuffer, so they need a writer
 * built with the JsonBuffer constructor.
 */
package unnamed;

public class JsonValueWriter {
    public Object out;
    /**
     * True after the JsonBuffer constructor, first != 0 after the Output constructor, and false
     * after reset; nothing in this class reads it.
     */
    public boolean first;

    public JsonValueWriter(final JsonBuffer out) {
        this.out = out;
        first = true;
    }

    public void finish() {
    }

    public void space() {
    }

    public void reset() {
        first = false;
    }

    public void writeByte(final byte value) {
        ((JsonBuffer) out).append(String.valueOf((long) value));
    }

    public void writeChar(final char cc) {
        final JsonBuffer out = (JsonBuffer) this.out;
        // The character is stored as given after one slot is reserved, with no quoting or
        // escaping.
        out.ensureCapacity(out.length, 1);
        ((char[]) out.chars)[out.length++] = cc;
    }

    public void writeInt(final int i) {
        ((JsonBuffer) out).append(String.valueOf((long) i));
    }

    public void writeLong(final long value) {
        ((JsonBuffer) out).append(String.valueOf(value));
    }

    public void writeShort(final short value) {
        ((JsonBuffer) out).append(String.valueOf((long) value));
    }

    public void writeString(final String value) {
        final JsonBuffer out = (JsonBuffer) this.out;
        // Reserves room for the text plus both quotes, which is enough when nothing needs
        // escaping; for example, "ab" written at length 5 puts quotes at 5 and 8 and leaves length
        // 9.
        out.ensureCapacity(out.length, value.length() + 2);
        final char[] array = (char[]) out.chars;
        final int quotePos = out.length;
        final int start = quotePos + 1;
        array[quotePos] = '"';
        final int length = value.length();
        value.getChars(0, length, array, start);
        final int end = length + start;
        for (int pos = start; pos < end; pos++) {
            final char current = array[pos];
            final byte[] markers = JsonEscapes.escapeMarkers;
            // Characters at or beyond the table length are never escaped; the first marked
            // character switches to the slow path.
            if (current < markers.length && markers[current] != 0) {
                // A character needs escaping: rewrite the rest of the string from here on
                final int sourceLength = value.length();
                // index pos - start is the source position of that character; the characters
                // before it were already copied by getChars and are kept, and output resumes at
                // pos.
                for (int index = pos - start; index < sourceLength; index++) {
                    out.ensureCapacity(pos, 2);
                    final char ch = value.charAt(index);
                    final byte[] escapeMarkers = JsonEscapes.escapeMarkers;
                    if (ch < escapeMarkers.length) {
                        final byte marker = escapeMarkers[ch];
                        if (marker != 0) {
                            // Marker 1 selects a replacement string from escapeStrings, which can
                            // be longer than two characters, so capacity is checked for its full
                            // length.
                            if (marker == 1) {
                                final String escaped = JsonEscapes.escapeStrings[ch];
                                out.ensureCapacity(pos, escaped.length());
                                final char[] chars = (char[]) out.chars;
                                escaped.getChars(0, escaped.length(), chars, pos);
                                pos = out.length = escaped.length() + pos;
                                continue;
                            }
                            // Any other nonzero marker is written as a backslash followed by the
                            // marker value as a character.
                            final char[] chars = (char[]) out.chars;
                            chars[pos] = '\\';
                            chars[pos + 1] = (char) marker;
                            pos += 2;
                            out.length = pos;
                            continue;
                        }
                    }
                    final char[] chars = (char[]) out.chars;
                    chars[pos] = ch;
                    pos = pos + 1;
                }
                // In this path out.length is only updated after escapes and here, so it must be
                // set before returning.
                out.ensureCapacity(pos, 1);
                ((char[]) out.chars)[pos] = '"';
                out.length = pos + 1;
                return;
            }
        }
        array[end] = '"';
        out.length = end + 1;
    }

    public JsonValueWriter(final Output out, final int first) {
        this.out = out;
        this.first = first != 0;
    }

    public JsonValueWriter() {
    }
}

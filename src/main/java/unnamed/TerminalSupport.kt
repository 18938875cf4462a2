package unnamed

/** Where the terminal sends its answers (device reports) and the user's keys: the shell's input. */
fun interface OutputChannel {
    fun send(bytes: ByteArray)
}

/** The escape-sequence parser's states in [TerminalEmulator]. */
enum class ParseState { GROUND, ESC, CSI, OSC, OSC_ESC, CHARSET }

/**
 * One line as the screen shows it: its text and the runs of [TextSpan] that differ from the default
 * colours (0 = default; flags: 1 bold, 2 underline, 4 inverse, 8 italic, 0x10 dim).
 */
data class TerminalLine(@JvmField val text: String, @JvmField val spans: List<TextSpan>)

/** A published state of the terminal: the screen [lines], the [scrollback] above them, the cursor and the title. */
data class TerminalSnapshot(
    @JvmField val rows: Int,
    @JvmField val scrollback: List<TerminalLine>,
    @JvmField val lines: List<TerminalLine>,
    @JvmField val cursorRow: Int,
    @JvmField val cursorCol: Int,
    @JvmField val cursorVisible: Boolean,
    @JvmField val title: String,
    @JvmField val revision: Long,
)

/** One row of cells: character, foreground, background and attribute flags per column. */
class TerminalRow(columns: Int) {
    @JvmField val chars = CharArray(columns) { ' ' }
    @JvmField val foregrounds = IntArray(columns)
    @JvmField val backgrounds = IntArray(columns)
    @JvmField val attributes = IntArray(columns)

    /** Blanks the cells [from] until [to] (clamped to the row) with [background]. */
    fun fill(from: Int, to: Int, background: Int) {
        val end = minOf(to, chars.size)
        for (col in maxOf(from, 0) until end) {
            chars[col] = ' '
            foregrounds[col] = 0
            backgrounds[col] = background
            attributes[col] = 0
        }
    }

    /** The same row [columns] wide: cells beyond the old width are blank, cells beyond the new one are dropped. */
    fun resized(columns: Int): TerminalRow {
        val row = TerminalRow(columns)
        val n = minOf(columns, chars.size)
        chars.copyInto(row.chars, 0, 0, n)
        foregrounds.copyInto(row.foregrounds, 0, 0, n)
        backgrounds.copyInto(row.backgrounds, 0, 0, n)
        attributes.copyInto(row.attributes, 0, 0, n)
        return row
    }

    fun capture(): TerminalLine {
        val spans = ArrayList<TextSpan>()
        var start = 0
        while (start < chars.size) {
            var end = start + 1
            while (end < chars.size && foregrounds[end] == foregrounds[start] && backgrounds[end] == backgrounds[start] &&
                attributes[end] == attributes[start]
            ) end++
            if (foregrounds[start] != 0 || backgrounds[start] != 0 || attributes[start] != 0) {
                spans += TextSpan(start, end, foregrounds[start], backgrounds[start], attributes[start])
            }
            start = end
        }
        return TerminalLine(String(chars), spans)
    }

    companion object {
        /** Blanks the whole row with [background]; [defaultsMask] is the callers' unused default-argument mask. */
        @JvmStatic
        fun clear(row: TerminalRow, background: Int, defaultsMask: Int) = row.fill(0, row.chars.size, background)
    }
}

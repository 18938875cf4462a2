/*
 * Emulates a character-cell terminal: bytes given to feed are decoded from UTF-8 into code points,
 * and each code point drives the parser state machine in processCodePoint. Recognised control,
 * escape, CSI and OSC sequences edit a grid of TerminalRow cells, move the cursor, switch modes or
 * write replies to the output channel. Two grids exist: the main screen, which pushes rows into a
 * bounded scrollback, and an optional alternate screen, and activeBuffer picks the one every edit
 * goes to. After each feed or resize, publish bumps a revision and pushes a TerminalSnapshot into
 * a StateFlow for observers. All state lives in plain mutable fields and nothing here synchronises
 * them.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class TerminalEmulator {

    /**
     * Upper bound on scrollback entries, enforced by trimming the oldest entries after each append
     * in scrollUp and resize; CSI S also uses it, floored at zero, to cap its repeat count.
     */
    public final int historyLimit;
    /**
     * Receives the UTF-8 encoded replies to device-attribute and status-report queries; nothing
     * else is written to it.
     */
    public final OutputChannel output;

    /**
     * Screen size in cells, 80 by 24 from the constructor and changed only by resize; every buffer
     * holds exactly rows rows of columns cells.
     */
    public int columns;
    public int rows;
    /**
     * Main screen rows, index 0 at the top; scrollUp and scrollDown remove one row and insert one,
     * so the count stays equal to rows.
     */
    public final ArrayList mainBuffer;
    /**
     * Captured rows that scrolled off the top of the main screen, oldest first, because they are
     * appended with addLast and trimmed with removeFirst.
     */
    public final ArrayDeque scrollback;
    /**
     * Null while the main screen is shown; when non-null it is the active buffer, and scrollback
     * is neither fed nor exposed in snapshots.
     */
    public ArrayList alternateBuffer;

    /**
     * Zero-based cursor position in the active buffer, kept within 0..rows-1 and 0..columns-1 by
     * the clamps in each movement.
     */
    public int cursorRow;
    public int cursorCol;
    /**
     * Set when a character lands in the last column instead of advancing; the next printable
     * character then wraps first, and every cursor movement clears it.
     */
    public boolean wrapPending;

    /**
     * Pen used for new cells: colours are opaque ARGB values or 0, the value that resets and SGR
     * 39/49 store, and attributes is a bit set built by SGR.
     */
    public int foreground;
    public int background;
    public int attributes;
    /**
     * Incremented by publish and copied into every snapshot, so each published screen carries a
     * new number.
     */
    public long revision;

    /**
     * Cursor position and pen stored by saveCursor (ESC 7, CSI s, mode 1049) and put back by
     * restoreCursor.
     */
    public int savedRow; public int savedCol;
    public int savedForeground; public int savedBackground; public int savedAttributes;

    /**
     * Inclusive zero-based bounds of the scrolling region used by lineFeed, reverse index and CSI
     * L, M, S and T; set by CSI r and reset to the whole screen on screen switch, reset and
     * resize.
     */
    public int scrollTop;
    public int scrollBottom;
    public boolean autoWrap;
    public boolean insertMode;
    public boolean originMode;
    public boolean cursorVisible;
    public boolean applicationCursorKeys;
    public boolean bracketedPaste;
    public String windowTitle;

    /**
     * Which part of a sequence the next code point belongs to; processCodePoint switches on it and
     * the handlers move it back to GROUND when a sequence ends.
     */
    public ParseState parseState;
    /**
     * Parameters of the current CSI sequence in order, with -1 standing for an empty field such as
     * the middle of "1;;3".
     */
    public final ArrayList csiParams;
    /**
     * Digits being accumulated for the field in progress, or -1 when no digit has arrived since
     * the last separator.
     */
    public int currentParam;
    /**
     * The '?', '>', '<' or '=' byte seen in the current CSI sequence, or 0 for none; it selects
     * which dispatch table the final byte uses.
     */
    public char privateMarker;
    /**
     * Text of the current OSC string, capped at 4096 chars and parsed by applyOscTitle when the
     * string ends.
     */
    public final StringBuilder oscBuffer;

    public int reservedInt1;
    public int reservedInt2;

    /**
     * Sixteen ARGB colours: entries 0-7 are chosen by SGR 30-37 and 40-47, entries 8-15 by SGR
     * 90-97 and 100-107, and all sixteen by the 38;5;n and 48;5;n forms with n below 16.
     */
    public static final int[] ANSI_PALETTE;
    /**
     * stateFlow is the writable holder that publish updates; screenState is the read-only view
     * handed to observers.
     */
    public final MutableStateFlow<TerminalSnapshot> stateFlow;
    public final StateFlow<TerminalSnapshot> screenState;

    static {
        ANSI_PALETTE  =  new int[] {
                0xFF000000,
                0xFFCD3131,
                0xFF0DBC79,
                0xFFE5E510,
                0xFF2472C8,
                0xFFBC3FBC,
                0xFF11A8CD,
                0xFFE5E5E5,
                0xFF666666,
                0xFFF14C4C,
                0xFF23D18B,
                0xFFF5F543,
                0xFF3B8EEA,
                0xFFD670D6,
                0xFF29B8DB,
                0xFFFFFFFF
        };
    }


    /**
     * Builds an 80x24 main screen of fresh rows, empty scrollback and default modes, then seeds
     * the flow with a first snapshot at revision 0.
     */
    public TerminalEmulator(int maxScrollbackLines, OutputChannel output) {
        historyLimit = maxScrollbackLines;
        this.output = output;
        columns = 80;
        rows = 24;

        // Column count is read once before the loop, so every row is created with the same width.
        int cols = columns;
        ArrayList initialRows = new ArrayList(rows);

        int rowIndex = 0;
        int rowCount = rows;

        while(rowIndex < rowCount) {
            ++rowIndex;
            initialRows.add(new TerminalRow(cols));
        }

        mainBuffer = initialRows;
        scrollback = new ArrayDeque();

        // The scroll region starts as the whole screen, 0..23 for 24 rows; scrollTop keeps its
        // default of 0.
        scrollBottom = rows - 1;

        autoWrap = true;
        cursorVisible = true;
        windowTitle = "";
        parseState = ParseState.GROUND;
        csiParams = new ArrayList();
        currentParam = -1;
        oscBuffer = new StringBuilder();

        // Must come last because snapshot reads the buffers, cursor, title and revision, which are
        // all set by this point.
        MutableStateFlow<TerminalSnapshot> flow = StateFlowKt.MutableStateFlow(this.snapshot());
        this.stateFlow = flow;
        this.screenState = FlowKt.asStateFlow(flow);
    }

    // Scrollback is only exposed while the main screen is active
    public final TerminalSnapshot snapshot() {
        int rows = this.rows;
        // While the alternate screen is active the history list is empty rather than stale
        // main-screen history.
        List history = alternateBuffer == null ? CollectionsKt.toList(scrollback) : CollectionsKt.emptyList();
        List lines = activeBuffer();
        // Each live row is turned into its captured form by TerminalRow.capture, the same form
        // scrollUp stores in scrollback, so history and screen lines come out as one kind of
        // element.
        ArrayList lineSnapshots = new ArrayList(lines.size());
        int size = lines.size();
        int index = 0;

        while(index < size) {
            Object line = lines.get(index);
            index++;
            lineSnapshots.add(((TerminalRow) line).capture());
        }

        return new TerminalSnapshot(rows, history, lineSnapshots, cursorRow, cursorCol, cursorVisible, windowTitle, revision);
    }

    /**
     * Builds the bytes a cursor key should send: with application cursor keys (private mode 1) the
     * prefix is ESC O, else ESC [, so 'A' gives ESC O A or ESC [ A.
     */
    public final String cursorKey(char finalByte) {
        StringBuilder sb = applicationCursorKeys ? new StringBuilder("\u001bO") : new StringBuilder("\u001b[");

        return sb
                .append(finalByte)
                .toString();
    }

    /**
     * Handles the byte after ESC. State returns to GROUND first, so an unrecognised byte simply
     * ends the sequence; the branches that open CSI, OSC or a charset designation set the state
     * again.
     */
    public final void handleEscape(int code) {
        parseState = ParseState.GROUND;
        char ch = (char) code;

        if(ch == '[') {
            parseState = ParseState.CSI;
            // Parameters, partial digits and marker are reset here, so nothing from an earlier CSI
            // leaks into this one.
            csiParams.clear();
            currentParam = -1;
            privateMarker = 0;
            return;
        }

        if(ch == ']') {
            parseState = ParseState.OSC;
            oscBuffer.setLength(0);
            return;
        }

        // Charset designators are not applied; the CHARSET state just swallows the next byte,
        // which names the set.
        if(ch == '(' || ch == ')' || ch == '*' || ch == '+') {
            parseState = ParseState.CHARSET;
            return;
        }

        if(ch == '7') {
            saveCursor();
            return;
        }

        if(ch == '8') {
            restoreCursor();
            return;
        }

        // Reverse index: at the top of the scroll region the region scrolls down, inserting a
        // blank top line; elsewhere the cursor moves up one row, stopping at row 0.
        if(ch == 'M') {
            wrapPending = false;

            if(cursorRow == scrollTop) {
                scrollDown(scrollTop, scrollBottom);
            }
            else if(cursorRow > 0) {
                cursorRow = cursorRow - 1;
            }

            return;
        }

        if(ch == 'D') {
            lineFeed();
            return;
        }

        // Next line is a carriage return followed by a line feed, so it scrolls exactly as LF does
        // at the bottom of the region.
        if(ch == 'E') {
            cursorCol = 0;
            lineFeed();
            return;
        }

        // Full reset: drops the alternate screen, blanks every main row and restores default pen,
        // region and modes; scrollback, the window title and the saved cursor are left as they
        // were.
        if(ch == 'c') {
            alternateBuffer = null;

            ArrayList buffer = mainBuffer;
            Iterator rowIterator = buffer.iterator();

            while(rowIterator.hasNext()) {
                Object element = rowIterator.next();
                TerminalRow.clear((TerminalRow) element, 0, 7);
            }

            cursorRow = 0;
            cursorCol = 0;
            foreground = 0;
            background = 0;
            attributes = 0;
            scrollTop = 0;
            scrollBottom = rows - 1;
            autoWrap = true;
            insertMode = false;
            originMode = false;
            cursorVisible = true;
            applicationCursorKeys = false;
            bracketedPaste = false;
            wrapPending = false;
            return;
        }
    }

    // Apply OSC0/OSC2 title from oscBuffer
    public final void applyOscTitle() {
        // Expects "command;text". For "0;build log" or "2;build log" the title becomes "build
        // log", and anything after the first semicolon is kept, including further semicolons.
        // Other commands, or a string starting with ';', leave the title unchanged.
        String content = oscBuffer.toString();
        int sep = content.indexOf(';');
        if(sep > 0) {
            String cmd = content.substring(0, sep);
            if(cmd.equals("0") || cmd.equals("2")) {
                String title = content.substring(sep + 1);
                windowTitle = title;
            }
        }

        // The buffer is emptied in every case, so the next OSC string starts clean.
        oscBuffer.setLength(0);
    }

    // ── Buffer helpers ────────────────────────────────────────────────────────
    public final List activeBuffer() {
        // Every edit path resolves the target grid through here, so switching screens needs only
        // alternateBuffer to change.
        ArrayList alternateBuf = alternateBuffer;
        return alternateBuf != null ? alternateBuf : mainBuffer;
    }

    /**
     * Inserts blank cells at the cursor and pushes the rest right, dropping cells off the end.
     * With 10 columns, cursor at 3 and count 2: n is 2 and end is 5; the loop copies columns 7..3
     * into 9..5 from right to left, so no source is overwritten before it is read, then columns 3
     * and 4 are blanked.
     */
    public final void insertBlanks(int count) {
        List buf = activeBuffer();
        TerminalRow row = (TerminalRow) buf.get(cursorRow);
        // n is capped at the cells from the cursor to the edge; when n reaches the edge, end
        // exceeds the last column and the loop is skipped, leaving only the fill.
        int n = Math.min(count, columns - cursorCol);
        int end = cursorCol + n;
        int j = columns - 1;

        // Shift cells right, starting from the last column
        if(end <= j) {
            for(; ; --j) {
                char[] chars = row.chars;
                chars[j] = chars[j - n];
                int[] cells = row.foregrounds;
                cells[j] = cells[j - n];
                cells = row.backgrounds;
                cells[j] = cells[j - n];
                cells = row.attributes;
                cells[j] = cells[j - n];
                if (j == end) {
                    break;
                }
            }
        }

        // Blanked cells take the current background colour, as in the erase commands.
        row.fill(cursorCol, cursorCol + n, this.background);
    }

    /**
     * Moves down one row, or scrolls the region when the cursor sits on its bottom line. Rows only
     * enter scrollback when the region starts at row 0; a cursor below the region stops at the
     * last screen row.
     */
    public final void lineFeed() {
        wrapPending = false;

        if(cursorRow == scrollBottom) {
            boolean pushToScrollback = scrollTop == 0;
            scrollUp(scrollTop, scrollBottom, pushToScrollback);
        }
        else if(cursorRow < rows - 1) {
            cursorRow = cursorRow + 1;
        }
    }

    /**
     * Returns parameter index if it is positive, else default_, so a missing field, an empty field
     * (-1) and an explicit 0 all yield the default: ESC[0A moves up one row, the same as ESC[A.
     */
    public final int csiParam(int index, int default_) {
        Integer param = (Integer) CollectionsKt.getOrNull(csiParams, index);
        if(param != null) {
            int val = param.intValue();
            if(val > 0) {
                return val;
            }
        }

        return default_;
    }

    /**
     * Advances the parser by one code point. GROUND prints or runs C0 controls; ESC, CSI, OSC,
     * OSC_ESC and CHARSET collect sequence bytes and dispatch once a sequence is complete.
     */
    public final void processCodePoint(int code) {
        switch(parseState) {
            case GROUND: {
                switch (code) {
                    // ESC starts escape sequence
                    case 27: {
                        parseState = ParseState.ESC;
                        break;
                    }

                    // BEL — ignore
                    case 7: {
                        break;
                    }

                    // BS — move cursor left
                    case 8: {
                        if(cursorCol > 0) {
                            cursorCol = cursorCol - 1;
                        }

                        wrapPending = false;
                        break;
                    }

                    // HT — advance to next tab stop (every 8 columns)
                    case 9: {
                        // Tab stops are fixed every 8 columns: column 5 goes to 8, column 8 to 16,
                        // and column 79 of 80 computes 80, which is clamped to 79.
                        int cursorCol = this.cursorCol;
                        int newCol = (cursorCol / 8 + 1) * 8;
                        this.cursorCol = newCol;
                        if(this.cursorCol >= columns) {
                            this.cursorCol = columns - 1;
                        }

                        wrapPending = false;
                        break;
                    }

                    // LF, VT, FF — move down
                    case 10:
                    case 11:
                    case 12: {
                        lineFeed();
                        break;
                    }

                    // CR — return to column 0
                    case 13: {
                        this.cursorCol = 0;
                        wrapPending = false;
                        break;
                    }

                    // SO/SI — character set switching (ignore)
                    case 14:
                    case 15: {
                        break;
                    }

                    // DEL — ignore
                    case 127: {
                        break;
                    }

                    // Printable characters
                    default: {
                        // Control codes below 32 that have no case above fall through here and are
                        // dropped by this check.
                        if(code >= 32) {
                            // Commit wrap: if pending, move to next line first
                            if(wrapPending && this.autoWrap) {
                                this.cursorCol = 0;
                                lineFeed();
                            }

                            wrapPending = false;

                            List buf = activeBuffer();
                            TerminalRow row = (TerminalRow) buf.get(this.cursorRow);

                            // In insert mode the cell under the cursor and everything to its right
                            // move one place right before the write.
                            if(insertMode) {
                                insertBlanks(1);
                            }

                            // Each cell holds one UTF-16 char, so code points above U+FFFF are
                            // stored as U+FFFD.
                            char ch = code < 65536 ? (char) code : 65533;
                            int col = this.cursorCol;
                            row.chars[col] = ch;
                            int cellValue = this.foreground;
                            row.foregrounds[col] = cellValue;
                            cellValue = this.background;
                            row.backgrounds[col] = cellValue;
                            cellValue = this.attributes;
                            row.attributes[col] = cellValue;
                            // Writing the last column leaves the cursor there and arms wrapPending
                            // rather than moving past the edge.
                            if(col >= columns - 1) {
                                wrapPending = true;
                            }
                            else {
                                this.cursorCol = col + 1;
                            }
                        }
                        break;
                    }
                }

                break;
            }

            case ESC: {
                handleEscape(code);
                break;
            }

            case CSI: {
                char ch = (char) code;
                // Digits build the current field in base 10: for "12", '1' gives 1 + 0*10 = 1,
                // then '2' gives 2 + 1*10 = 12.
                if('0' <= ch && ch < ':') {
                    currentParam = ch - '0' + (currentParam >= 0 ? currentParam : 0) * 10;
                }
                else {
                    // Semicolon or colon — param separator
                    if(ch == ';' || ch == ':') {
                        // A separator ends the field; an empty field is recorded as -1, so "5;;7"
                        // stores 5, -1, 7.
                        csiParams.add(currentParam < 0 ? -1 : (Integer) currentParam);
                        currentParam = -1;
                    }
                    else {
                        // The four marker bytes are stored in privateMarker at the else branch
                        // below, wherever they appear in the sequence.
                        if(ch != '?' && ch != '>' && ch != '<' && ch != '=') {

                            // Intermediate bytes are ignored
                            if(32 <= code && code < 48) {
                                break;
                            }

                            // Other control bytes and DEL are dropped while the sequence stays
                            // open; ESC instead abandons it and starts a new escape.
                            if(64 > code || code >= 127) {
                                if(code == 27) {
                                    parseState = ParseState.ESC;
                                }
                                break;
                            }

                            // Final byte — dispatch
                            if(currentParam >= 0 || !csiParams.isEmpty()) {
                                csiParams.add(currentParam);
                            }

                            // State returns to GROUND before dispatch, so a handler that sends a
                            // reply or changes mode runs with the parser idle.
                            parseState = ParseState.GROUND;
                            // '?' sequences set or reset DEC private modes, '>', '=' and '<' only
                            // answer the 'c' query, and no marker selects the standard commands.
                            switch (privateMarker) {
                                case '?':
                                    switch (code) {
                                        case 'h': {
                                            int index = 0;
                                            int count = csiParams.size();

                                            while (index < count) {
                                                Number mode = (Number) csiParams.get(index++);
                                                setPrivateMode(mode.intValue(), true);
                                            }
                                            break;
                                        }
                                        case 'l': {
                                            int index = 0;
                                            int count = csiParams.size();

                                            while (index < count) {
                                                Number mode = (Number) csiParams.get(index++);
                                                setPrivateMode(mode.intValue(), false);
                                            }
                                            break;
                                        }

                                    }
                                    break;
                                case '>':
                                case '=':
                                case '<': {
                                    // Secondary device-attributes query: a fixed reply goes to the
                                    // output channel.
                                    if(code == 99) {
                                        this.output.send(encode("\u001b[>0;10;1c"));
                                    }
                                    break;
                                }

                                default: {
                                    wrapPending = false;
                                    switch (code) {
                                        case 's': {
                                            saveCursor();
                                            break;
                                        }
                                        case 'u': {
                                            restoreCursor();
                                            break;
                                        }
                                        case '@': {
                                            insertBlanks(csiParam(0, 1));
                                            break;
                                        }
                                        case 'A': {
                                            int newRow = cursorRow - csiParam(0, 1);
                                            // Cursor up stops at scrollTop when the cursor starts
                                            // inside or below the region, otherwise at row 0; from
                                            // row 5 with top 3, ESC[10A stops at row 3.
                                            cursorRow = Math.max(cursorRow >= scrollTop ? scrollTop : 0, newRow);
                                            break;
                                        }
                                        case 'B':
                                        case 'e': {
                                            // Cursor down stops at scrollBottom when the cursor
                                            // starts at or above it, otherwise at the last screen
                                            // row.
                                            cursorRow = Math.min(cursorRow + csiParam(0, 1), scrollBottom >= cursorRow ? scrollBottom : rows - 1);
                                            break;
                                        }
                                        case 'C':
                                        case 'a': {
                                            int newCol = Math.min(csiParam(0, 1) + cursorCol, columns - 1);
                                            cursorCol = newCol;
                                            break;
                                        }
                                        case 'D': {
                                            cursorCol = Math.max(0, cursorCol - csiParam(0, 1));
                                            break;
                                        }
                                        case 'E': {
                                            cursorRow = Math.min(cursorRow + csiParam(0, 1), rows - 1);
                                            cursorCol = 0;
                                            break;
                                        }
                                        case 'F': {
                                            cursorRow = Math.max(0, cursorRow - csiParam(0, 1));
                                            cursorCol = 0;
                                            break;
                                        }
                                        case 'G':
                                        case '`': {
                                            // Parameters are 1-based: ESC[10G puts the cursor at
                                            // index 9, and values past the edge clamp to the last
                                            // column.
                                            cursorCol = RangesKt.coerceIn(csiParam(0, 1) - 1, 0, columns - 1);
                                            break;
                                        }
                                        case 'H':
                                        case 'f': {
                                            // ESC[5;10H gives row 4 and column 9; with origin mode
                                            // on, scrollTop is added to the row, and the result is
                                            // clamped to the whole screen, not the region.
                                            int rowOffset = originMode ? scrollTop : 0;
                                            cursorRow = RangesKt.coerceIn(csiParam(0, 1) - 1 + rowOffset, 0, rows - 1);
                                            cursorCol = RangesKt.coerceIn(csiParam(1, 1) - 1, 0, columns - 1);
                                            break;
                                        }
                                        case 'd': {
                                            int rowOffset = originMode ? scrollTop : 0;
                                            cursorRow = RangesKt.coerceIn(csiParam(0, 1) - 1 + rowOffset, 0, rows - 1);
                                            break;
                                        }
                                        case 'J': {
                                            Integer modeParam = (Integer) CollectionsKt.getOrNull(csiParams, 0);
                                            // Erase in display: 0 erases from the cursor to the
                                            // end, 1 from the start through the cursor cell, 2 the
                                            // whole active screen, and 3 only empties scrollback;
                                            // -1 for an empty field becomes 0.
                                            int mode = Math.max(0, modeParam != null ? modeParam.intValue() : 0);
                                            switch (mode) {
                                                case 0: {
                                                    ((TerminalRow) activeBuffer().get(cursorRow)).fill(cursorCol, columns, background);

                                                    int row = cursorRow + 1;
                                                    int rowCount = rows;

                                                    while (row < rowCount) {
                                                        TerminalRow.clear((TerminalRow) activeBuffer().get(row++), background, 3);
                                                    }
                                                    break;
                                                }
                                                case 1: {
                                                    int row = 0;
                                                    int rowCount = cursorRow;

                                                    while (row < rowCount) {
                                                        TerminalRow.clear((TerminalRow) activeBuffer().get(row++), background, 3);
                                                    }

                                                    ((TerminalRow) activeBuffer().get(cursorRow)).fill(0, cursorCol + 1, background);
                                                    break;
                                                }
                                                case 2: {
                                                    List buffer = activeBuffer();
                                                    int index = 0;
                                                    int count = buffer.size();

                                                    while (index < count) {
                                                        TerminalRow.clear((TerminalRow) buffer.get(index++), background, 3);
                                                    }
                                                    break;
                                                }
                                                case 3: {
                                                    scrollback.clear();
                                                }
                                            }
                                            break;
                                        }
                                        case 'K': {
                                            Integer modeParam = (Integer) CollectionsKt.getOrNull(csiParams, 0);
                                            // Erase in line uses the same 0/1/2 split as J,
                                            // limited to the cursor row; other values do nothing.
                                            int mode = Math.max(modeParam != null ? modeParam.intValue() : 0, 0);
                                            TerminalRow row = (TerminalRow) activeBuffer().get(cursorRow);
                                            switch (mode) {
                                                case 0: {
                                                    row.fill(cursorCol, columns, background);
                                                    break;
                                                }
                                                case 1: {
                                                    row.fill(0, cursorCol + 1, background);
                                                    break;
                                                }
                                                case 2: {
                                                    TerminalRow.clear(row, background, 3);
                                                }
                                            }
                                            break;
                                        }
                                        case 'L': {
                                            // Insert lines only acts with the cursor inside the
                                            // region; each pass pushes the rows from the cursor
                                            // down, and the count is capped at the rows from the
                                            // cursor to scrollBottom.
                                            if (scrollTop <= cursorRow && cursorRow <= scrollBottom) {
                                                int done = 0;
                                                int count = Math.min(csiParam(0, 1), scrollBottom - cursorRow + 1);

                                                while (done < count) {
                                                    ++done;
                                                    scrollDown(cursorRow, scrollBottom);
                                                }
                                            }
                                            break;
                                        }
                                        case 'M': {
                                            // Delete lines mirrors insert lines: each pass removes
                                            // the cursor row and adds a blank at scrollBottom, and
                                            // rows removed this way never reach scrollback.
                                            if (scrollTop <= cursorRow && cursorRow <= scrollBottom) {
                                                int done = 0;
                                                int count = Math.min(csiParam(0, 1), scrollBottom - cursorRow + 1);

                                                while (done < count) {
                                                    ++done;
                                                    scrollUp(cursorRow, scrollBottom, false);
                                                }
                                            }
                                            break;
                                        }
                                        case 'S': {
                                            int done = 0;
                                            // More passes than the region height plus the history
                                            // limit could only push blank rows through history, so
                                            // the count is capped; with 24 rows, a limit of 1000
                                            // and ESC[5000S it runs 1024 times.
                                            int count = (int) Math.min((long) csiParam(0, 1),
                                                    (long) (scrollBottom - scrollTop + 1) + Math.max(historyLimit, 0));

                                            while (done < count) {
                                                ++done;
                                                int top = scrollTop;
                                                scrollUp(top, scrollBottom, top == 0);
                                            }
                                            break;
                                        }
                                        case 'T': {
                                            int done = 0;
                                            // Scroll down never keeps removed rows, so the region
                                            // height is enough as a cap.
                                            int count = Math.min(csiParam(0, 1), scrollBottom - scrollTop + 1);

                                            while (done < count) {
                                                ++done;
                                                scrollDown(scrollTop, scrollBottom);
                                            }
                                            break;
                                        }
                                        case 'P': {
                                            // Delete characters, shifting the rest of the line left
                                            int count = csiParam(0, 1);
                                            TerminalRow row = (TerminalRow) activeBuffer().get(cursorRow);
                                            // Delete characters: with 10 columns, cursor at 3 and
                                            // count 2, columns 3..7 take the contents of 5..9,
                                            // then columns 8 and 9 are blanked with the current
                                            // background.
                                            int n = Math.min(count, columns - cursorCol);

                                            for(int col = cursorCol; col < columns - n; ++col) {
                                                char[] chars = row.chars;
                                                chars[col] = chars[col + n];
                                                int[] cells = row.foregrounds;
                                                cells[col] = cells[col + n];
                                                cells = row.backgrounds;
                                                cells[col] = cells[col + n];
                                                cells = row.attributes;
                                                cells[col] = cells[col + n];
                                            }

                                            row.fill(columns - n, columns, background);
                                            break;
                                        }
                                        case 'X': {
                                            TerminalRow row = (TerminalRow) activeBuffer().get(cursorRow);
                                            int start = cursorCol;
                                            // Erase characters blanks count cells from the cursor
                                            // without moving anything else.
                                            row.fill(start, csiParam(0, 1) + start, background);
                                            break;
                                        }
                                        case 'h': {
                                            int index = 0;
                                            int count = csiParams.size();

                                            while (index < count) {
                                                Number mode = (Number) csiParams.get(index++);
                                                // Without a marker, h and l only recognise mode 4,
                                                // which turns insertMode on or off.
                                                if (mode.intValue() == 4) {
                                                    insertMode = true;
                                                }
                                            }
                                            break;
                                        }
                                        case 'l': {
                                            int index = 0;
                                            int count = csiParams.size();

                                            while (index < count) {
                                                Number mode = (Number) csiParams.get(index++);
                                                if (mode.intValue() == 4) {
                                                    insertMode = false;
                                                }
                                            }
                                            break;
                                        }
                                        case 'r': {
                                            // Set scroll region
                                            int top = csiParam(0, 1) - 1;
                                            // ESC[5;20r sets the region to rows 4..19 and homes
                                            // the cursor (to row 4 in origin mode); a missing
                                            // bottom defaults to the last row, and a top not above
                                            // the bottom or a bottom past the screen is ignored.
                                            int bottom = csiParam(1, rows) - 1;
                                            if (top < bottom && bottom < rows) {
                                                scrollTop = top;
                                                scrollBottom = bottom;
                                                cursorRow = !originMode ? 0 : top;
                                                cursorCol = 0;
                                            }
                                            break;
                                        }
                                        case 'c': {
                                            // Primary device-attributes query: a fixed reply goes
                                            // to the output channel.
                                            this.output.send(encode("\u001b[?62;22c"));
                                            break;
                                        }
                                        case 'n': {
                                            // Status report 5 answers with a fixed status string;
                                            // report 6 answers with the 1-based cursor position,
                                            // so row 2, column 9 gives ESC[3;10R.
                                            Integer reportParam = (Integer) CollectionsKt.getOrNull(csiParams, 0);
                                            int report = 0;
                                            if (reportParam != null && reportParam.intValue() >= 0) {
                                                report = reportParam.intValue();
                                            }

                                            if (report == 5) {
                                                this.output.send(encode("\u001b[0n"));
                                            }
                                            else if (report == 6) {
                                                this.output.send(encode("\u001b[" + (cursorRow + 1) + ";"
                                                        + (cursorCol + 1) + "R"));
                                            }
                                            break;
                                        }
                                        case 'm': {
                                            // A bare ESC[m resets the pen just like ESC[0m.
                                            if (csiParams.isEmpty()) {
                                                foreground = 0;
                                                background = 0;
                                                attributes = 0;
                                                break;
                                            }

                                            for (int index = 0; index < csiParams.size(); index++) {
                                                int param = ((Number) csiParams.get(index)).intValue();
                                                // Empty fields count as 0, so ESC[;1m first resets
                                                // and then sets bold.
                                                if (param < 0) {
                                                    param = 0;
                                                }

                                                if (param == 0) {
                                                    foreground = 0;
                                                    background = 0;
                                                    attributes = 0;
                                                } else if (param == 1) {
                                                    attributes |= 1;
                                                } else if (param == 2) {
                                                    attributes |= 0x10;
                                                } else if (param == 3) {
                                                    attributes |= 8;
                                                } else if (param == 4) {
                                                    attributes |= 2;
                                                } else if (param == 7) {
                                                    attributes |= 4;
                                                } else if (param == 22) {
                                                    // SGR 22 clears both the bit set by 1 and the bit
                                                    // set by 2, the standard meaning of normal
                                                    // intensity.
                                                    attributes &= ~0x11;
                                                } else if (param == 23) {
                                                    attributes &= ~8;
                                                } else if (param == 24) {
                                                    attributes &= ~2;
                                                } else if (param == 27) {
                                                    attributes &= ~4;
                                                } else if (30 <= param && param < 38) {
                                                    foreground = ANSI_PALETTE[param - 30];
                                                } else if (param == 39) {
                                                    foreground = 0;
                                                } else if (40 <= param && param < 48) {
                                                    background = ANSI_PALETTE[param - 40];
                                                } else if (param == 49) {
                                                    background = 0;
                                                } else if (90 <= param && param < 98) {
                                                    // Bright colours map 90-97 to palette indices 8-15
                                                    // and 100-107 do the same for background: 91 - 82 =
                                                    // 9.
                                                    foreground = ANSI_PALETTE[param - 82];
                                                } else if (100 <= param && param < 108) {
                                                    background = ANSI_PALETTE[param - 92];
                                                } else if (param == 38 || param == 48) {
                                                    // 5;n selects an indexed colour, 2;r;g;b a direct colour
                                                    Integer colorKind = (Integer) CollectionsKt.getOrNull(csiParams, index + 1);
                                                    int gray = 255;
                                                    int color;
                                                    if (colorKind == null || colorKind.intValue() != 5) {
                                                        if (colorKind == null || colorKind.intValue() != 2) {
                                                            color = 0;
                                                        } else {
                                                            Integer redParam = (Integer) CollectionsKt.getOrNull(csiParams, index + 2);
                                                            int red = redParam != null
                                                                    ? RangesKt.coerceIn(redParam.intValue(), 0, 255) : 0;
                                                            Integer greenParam = (Integer) CollectionsKt.getOrNull(csiParams, index + 3);
                                                            int green = greenParam != null
                                                                    ? RangesKt.coerceIn(greenParam.intValue(), 0, 255) : 0;
                                                            // Direct colour consumes four extra fields:
                                                            // 38;2;255;128;0 gives 0xFFFF8000, and each
                                                            // component is clamped to 0..255 with a missing one
                                                            // counted as 0.
                                                            index += 4;
                                                            Integer blueParam = (Integer) CollectionsKt.getOrNull(csiParams, index);
                                                            color = red << 16 | 0xff000000 | green << 8 | (blueParam != null
                                                                    ? RangesKt.coerceIn(blueParam.intValue(), 0, 255) : 0);
                                                        }
                                                    } else {
                                                        // Indexed colour consumes two extra fields; a
                                                        // missing or negative index becomes 0.
                                                        index += 2;
                                                        Integer indexParam = (Integer) CollectionsKt.getOrNull(csiParams, index);
                                                        int colorIndex;
                                                        if (indexParam == null || (colorIndex = indexParam) < 0) {
                                                            colorIndex = 0;
                                                        }

                                                        if (colorIndex < 16) {
                                                            if (colorIndex < 0) {
                                                                colorIndex = 0;
                                                            }
                                                            color = ANSI_PALETTE[colorIndex];
                                                        } else if (colorIndex < 232) {
                                                            // 6x6x6 colour cube
                                                            colorIndex -= 16;
                                                            // Indices 16-231 form a 6x6x6 cube: 196 gives 180,
                                                            // so red is level 180/36 = 5 (255), green 180/6%6 =
                                                            // 0 and blue 180%6 = 0, giving 0xFFFF0000.
                                                            int[] levels = {0, 95, 135, 175, 215, 255};
                                                            int red = levels[colorIndex / 36];
                                                            int green = levels[colorIndex / 6 % 6];
                                                            color = levels[colorIndex % 6] | (red << 16 | 0xff000000 | green << 8);
                                                        } else {
                                                            // Grayscale ramp
                                                            if (colorIndex <= 255) {
                                                                gray = colorIndex;
                                                            }
                                                            // Indices 232-255 are a grey ramp: 244 gives (244 -
                                                            // 232) * 10 + 8 = 128, or 0xFF808080; an index above
                                                            // 255 keeps gray at 255 and yields level 238.
                                                            int level = (gray - 232) * 10 + 8;
                                                            color = level << 16 | 0xff000000 | level << 8 | level;
                                                        }
                                                    }

                                                    if (param == 38) {
                                                        foreground = color;
                                                    } else {
                                                        background = color;
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }

                        }
                        else {
                            privateMarker = ch;
                        }
                    }
                }

                break;
            }

            case CHARSET: {
                parseState = ParseState.GROUND;
                break;
            }

            case OSC: {
                // An OSC string ends with BEL, or with ESC followed by a further byte, which
                // OSC_ESC handles.
                if(code == 7) {
                    applyOscTitle();
                    parseState = ParseState.GROUND;
                }
                else if(code == 27) {
                    parseState = ParseState.OSC_ESC;
                }
                else if(oscBuffer.length() < 4096) {
                    if(code < 65536) {
                        oscBuffer.append((char)code);
                    }
                    else {
                        // Code points above U+FFFF are stored as a UTF-16 surrogate pair: U+1F600
                        // leaves 0xF600, giving 0xD83D and 0xDE00.
                        code -= 65536;
                        oscBuffer
                                .append((char)('\ud800' + (code >> 10)))
                                .append((char)('\udc00' + (code & 1023)));
                    }
                }

                break;
            }

            case OSC_ESC: {
                // The title is applied whatever follows the ESC; a backslash completes ESC \, and
                // any other byte is treated as the byte after a fresh ESC.
                applyOscTitle();
                parseState = ParseState.GROUND;
                if(code != '\\') {
                    handleEscape(code);
                }

                break;
            }
        }

    }


    public final void restoreCursor() {
        // Saved coordinates are clamped because a restore can follow a resize or a screen switch.
        cursorRow = RangesKt.coerceIn(savedRow, 0, rows - 1);
        cursorCol = RangesKt.coerceIn(savedCol, 0, columns - 1);
        foreground = savedForeground;
        background = savedBackground;
        attributes = savedAttributes;
        wrapPending = false;
    }

    public final void saveCursor() {
        savedRow = cursorRow;
        savedCol = cursorCol;
        savedForeground = foreground;
        savedBackground = background;
        savedAttributes = attributes;
    }

    /**
     * Removes the bottom line of the region and inserts a blank line filled with the current
     * background at top, so the rows in between move down one and the buffer size is unchanged.
     */
    public final void scrollDown(int top, int bottom) {
        activeBuffer().remove(bottom);
        List buffer = activeBuffer();
        TerminalRow blankRow = new TerminalRow(columns);
        TerminalRow.clear(blankRow, this.background, 3);
        buffer.add(top, blankRow);
    }

    /**
     * Removes the top line of the region and inserts a blank at bottom. After the removal, the
     * rows below shift up one, so adding at index bottom lands in the slot that was emptied: with
     * top 2 and bottom 5, rows 3..5 become 2..4 and the blank becomes 5.
     */
    public final void scrollUp(int top, int bottom, boolean saveToScrollback) {
        TerminalRow removed = (TerminalRow) activeBuffer().remove(top);
        // Only main-screen rows are kept, and the oldest are trimmed so scrollback never exceeds
        // historyLimit.
        if(saveToScrollback && alternateBuffer == null) {
            scrollback.addLast(removed.capture());
            ArrayDeque buf = scrollback;

            while(buf.size() > historyLimit) {
                buf.removeFirst();
            }
        }

        List buffer = activeBuffer();
        TerminalRow blankRow = new TerminalRow(columns);
        TerminalRow.clear(blankRow, background, 3);

        buffer.add(bottom, blankRow);
    }

    /**
     * Entering builds a new blank alternate grid and resets the region; leaving discards it, so
     * alternate contents never survive a switch. Calls that would not change the screen do
     * nothing, including the cursor save and restore.
     */
    public final void setAlternateScreen(boolean active, boolean saveCursor) {
        if(active && alternateBuffer == null) {
            if(saveCursor) {
                saveCursor();
            }

            int capacity = rows;
            ArrayList screenRows = new ArrayList(capacity);

            int rowIndex = 0;
            int rowCount = rows;

            while(rowIndex < rowCount) {
                ++rowIndex;
                screenRows.add(new TerminalRow(columns));
            }

            this.alternateBuffer = screenRows;
            scrollTop = 0;
            scrollBottom = rows - 1;
        }
        else if(!active && alternateBuffer != null) {
            this.alternateBuffer = null;
            scrollTop = 0;
            scrollBottom = rows - 1;

            if(saveCursor) {
                restoreCursor();
            }
        }
    }


    /**
     * Applies one DEC private mode: 1 cursor-key encoding, 6 origin mode (which also homes the
     * cursor), 7 auto-wrap, 25 cursor visibility, 47 and 1047 the alternate screen, 1049 the
     * alternate screen with cursor save/restore, and 2004 bracketed paste; other numbers are
     * ignored.
     */
    public final void setPrivateMode(int mode, boolean enable) {
        switch (mode) {
            case 1: {
                applicationCursorKeys = enable;
                break;
            }
            case 6: {
                originMode = enable;
                cursorRow = (enable ? scrollTop : 0);
                cursorCol = 0;
                break;
            }
            case 7: {
                autoWrap = enable;
                break;
            }
            case 25: {
                cursorVisible = enable;
                break;
            }
            case 47: {
                setAlternateScreen(enable, false);
                break;
            }
            case 1047: {
                setAlternateScreen(enable, false);
                break;
            }
            case 1049: {
                setAlternateScreen(enable, true);
                break;
            }
            case 2004: {
                bracketedPaste = enable;
                break;
            }
        }
    }

    /**
     * Replies go out as UTF-8 bytes.
     */
    private static byte[] encode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    // UTF-8 decoding state carried across chunks: the code point so far and the continuation bytes still due.
    private int utf8CodePoint;
    private int utf8Remaining;

    /**
     * Decodes [data] as UTF-8 (a sequence split between chunks continues in the next call), runs every code
     * point through the parser and publishes the new screen. Calls must come one at a time.
     */
    public final void feed(byte[] data) {
        // The lead byte fixes how many continuation bytes follow; each one adds six bits. For C3
        // A9: C3 gives 3 with one byte due, and A9 gives (3 << 6) | 0x29 = 233, U+00E9.
        for (byte value : data) {
            int b = value & 0xFF;
            if (utf8Remaining > 0) {
                if ((b & 0xC0) == 0x80) {
                    utf8CodePoint = (utf8CodePoint << 6) | (b & 0x3F);
                    if (--utf8Remaining == 0) {
                        processCodePoint(utf8CodePoint);
                    }
                    continue;
                }
                // A sequence cut short counts as one replacement character; the byte starts afresh.
                utf8Remaining = 0;
                processCodePoint(0xFFFD);
            }
            if (b < 0x80) {
                processCodePoint(b);
            } else if ((b & 0xE0) == 0xC0) {
                utf8CodePoint = b & 0x1F;
                utf8Remaining = 1;
            } else if ((b & 0xF0) == 0xE0) {
                utf8CodePoint = b & 0x0F;
                utf8Remaining = 2;
            } else if ((b & 0xF8) == 0xF0) {
                utf8CodePoint = b & 0x07;
                utf8Remaining = 3;
            } else {
                // A continuation byte with nothing pending, or a byte from 0xF8 up, becomes U+FFFD
                // on its own.
                processCodePoint(0xFFFD);
            }
        }
        // One snapshot is published per call, after the whole chunk, not per code point.
        publish();
    }

    /** Bumps the revision and hands the current screen to screenState. */
    public final void publish() {
        revision = revision + 1;
        stateFlow.setValue(snapshot());
    }

    /**
     * Changes the screen to [newColumns] x [newRows]. Rows cut off at the top (the cursor stays on screen) go
     * to the scrollback; new rows are blank. The scroll region becomes the whole screen.
     */
    public final void resize(int newColumns, int newRows) {
        // Non-positive sizes and an unchanged size return early without publishing.
        if (newColumns <= 0 || newRows <= 0 || (newColumns == columns && newRows == rows)) {
            return;
        }
        resizeRows(mainBuffer, newColumns);
        if (alternateBuffer != null) {
            resizeRows(alternateBuffer, newColumns);
        }
        columns = newColumns;
        boolean onMain = alternateBuffer == null;
        // Rows are removed one at a time. From 24 to 20 rows with the cursor on row 22, the top
        // row goes three times (cursor 21, 20, 19) and, once the cursor fits, the fourth removal
        // takes the bottom row.
        while (rows > newRows) {
            List active = activeBuffer();
            if (cursorRow > 0 && cursorRow >= newRows) {
                // The top row leaves the screen so the cursor stays on it; the main screen keeps it as history.
                TerminalRow top = (TerminalRow) active.remove(0);
                if (onMain) {
                    scrollback.addLast(top.capture());
                    while (scrollback.size() > historyLimit) {
                        scrollback.removeFirst();
                    }
                }
                cursorRow = cursorRow - 1;
            } else {
                active.remove(active.size() - 1);
            }
            // On the alternate screen, the main grid loses its bottom rows, so both grids keep
            // rows entries and the main grid pushes nothing to scrollback.
            if (!onMain) {
                mainBuffer.remove(mainBuffer.size() - 1);
            }
            rows = rows - 1;
        }
        // Growing adds blank rows at the bottom of both grids.
        while (rows < newRows) {
            mainBuffer.add(new TerminalRow(columns));
            if (alternateBuffer != null) {
                alternateBuffer.add(new TerminalRow(columns));
            }
            rows = rows + 1;
        }
        // Columns may have shrunk, so the cursor and the saved position are clamped to the new
        // bounds.
        cursorRow = RangesKt.coerceIn(cursorRow, 0, rows - 1);
        cursorCol = RangesKt.coerceIn(cursorCol, 0, columns - 1);
        savedRow = RangesKt.coerceIn(savedRow, 0, rows - 1);
        savedCol = RangesKt.coerceIn(savedCol, 0, columns - 1);
        wrapPending = false;
        scrollTop = 0;
        scrollBottom = rows - 1;
        publish();
    }

    /**
     * Replaces each row in place with its resized form, keeping row order and count.
     */
    private static void resizeRows(ArrayList buffer, int newColumns) {
        for (int i = 0; i < buffer.size(); i++) {
            buffer.set(i, ((TerminalRow) buffer.get(i)).resized(newColumns));
        }
    }

}

/*
 * Renders a terminal session with Compose and turns key input into bytes sent over that session.
 * TerminalView collects the emulator's screen state and records the box size. It relaunches its
 * resize and scroll effects whenever the size, cell metrics, line count or revision change, and it
 * routes gestures and key events to remembered handler objects. handleKeyEvent decides whether a
 * key event is consumed. It uses mapKeyToBytes to encode key symbols as UTF-8 terminal sequences,
 * with ctrlChar folding single characters into control bytes and an ESC prefix for Alt.
 * awaitRelease waits for every pointer to lift.
 */
package unnamed

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.sp

object TerminalKeys {

    /**
     * Opaque ARGB colours; the background fills the whole terminal box behind the text.
     */
    val backgroundColor: Color = Color(0xFF101216)

    val textColor: Color = Color(0xFFE3E5E8)

    val accentColor: Color = Color(0xFF7FB2FF)

    @Composable
    fun TerminalView(
        session: SshShellSession,
        fontSize: Float,
        onFontSizeChange: (Float) -> Unit,
        modifiers: KeyModifiers,
        focusRequester: FocusRequester,
        onTap: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Collected as State, so each new screen snapshot recomposes this view.
        val screen = session.terminal.screenState.collectAsState()
        val textMeasurer = rememberTextMeasurer()
        val textStyle = TextStyle(color = textColor, fontSize = fontSize.sp)
        // Layout of a single character, measured again only when the font size changes
        val cellLayout = remember(fontSize) { textMeasurer.measure(AnnotatedString("M"), textStyle) }
        val viewSize = remember { mutableStateOf(IntSize.Zero) }
        val listState = rememberLazyListState()
        val currentSize = viewSize.value
        // The effect is rebuilt only when the cell layout or the session changes. LaunchedEffect
        // relaunches it whenever the recorded size or the cell layout changes, so a size written
        // by SizeRecorder through onSizeChanged reaches it.
        val resizeEffect = remember(cellLayout, session) { ResizeEffect(cellLayout, session, viewSize, 4) }
        LaunchedEffect(currentSize, cellLayout) { resizeEffect(this) }

        // Total rows are visible lines plus scrollback, e.g. 24 lines and 100 scrollback rows give
        // 124. A change in this count or in revision relaunches the scroll effect.
        val lineCount = screen.value.lines.size + screen.value.scrollback.size
        val revision = screen.value.revision
        val scrollEffect = remember(listState, screen, lineCount) { ScrollEffect(listState, lineCount, screen, 1) }
        LaunchedEffect(revision, lineCount) { scrollEffect(this) }

        // Each handler is remembered against its inputs, so recomposition reuses the same instance
        // until a key such as fontSize, onTap or modifiers changes.
        val sizeRecorder = remember { SizeRecorder(viewSize, 21) }
        val fontSizeHandler = remember(onFontSizeChange, fontSize) { FontSizeGestureHandler(onFontSizeChange, fontSize) }
        val tapHandler = remember(onTap) { TapGestureHandler(onTap, 1) }
        val keyHandler = remember(session, modifiers) { KeyEventHandler(session, modifiers, 19) }
        // focusRequester sits before focusable so the requester can move focus onto this box,
        // which then receives key events through onKeyEvent.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .onSizeChanged(sizeRecorder)
                .pointerInput(Unit, fontSizeHandler)
                .pointerInput(Unit, tapHandler)
                .focusRequester(focusRequester)
                .onKeyEvent(keyHandler)
                .focusable(true, null),
        ) {
            TerminalFrame(null) {
                TerminalLines(listState, screen, textStyle)
            }
        }
    }

    fun handleKeyEvent(
        session: SshShellSession,
        event: KeyEvent,
        modifiers: KeyModifiers,
    ) : Boolean {
        // Returns false, leaving the event unconsumed, for Back, which stays with the system, or a key with no
        // symbol.
        if (Key(event.keyCode) == Key.Back) return false
        val codePoint = KeyMappings.keySymOf(event) ?: return false

        // Only event type 2 sends bytes. For any other type, the event counts as consumed exactly
        // when KeyMappings.handlesKey returns false for the symbol.
        return when (MessageFormatter.eventType(event)) {
            2 -> {
                // Ctrl or Alt counts as active if it is held on the hardware event or set in the
                // sticky modifiers. The modifiers are cleared only after bytes are actually sent.
                val bytes = mapKeyToBytes(
                    codePoint,
                    event.isCtrlPressed || modifiers.ctrlActive(),
                    event.isAltPressed || modifiers.altActive(),
                    session.terminal,
                )
                if (bytes != null) {
                    session.send(bytes)
                    modifiers.reset()
                    true
                } else false
            }
            else -> !(KeyMappings.handlesKey(codePoint))
        }
    }

    /**
     * Returns null for symbols with no encoding. Otherwise it returns the chosen string, prefixed
     * with ESC when alt is set, encoded as UTF-8.
     */
    fun mapKeyToBytes(keySymbol: Int, ctrl: Boolean, alt: Boolean, t: TerminalEmulator): ByteArray? {
        var s = when (keySymbol) {
            0xFF0D -> "\r"
            0xFF08 -> "\u007f"    // Backspace
            0xFF09 -> "\t"
            0xFF1B -> "\u001b"
            // Cursor sequences come from the emulator rather than fixed strings, so it decides the
            // bytes for each direction letter.
            0xFF52 -> t.cursorKey('A')
            0xFF54 -> t.cursorKey('B')
            0xFF53 -> t.cursorKey('C')
            0xFF51 -> t.cursorKey('D')
            0xFF50 -> "\u001b[H"
            0xFF57 -> "\u001b[F"
            0xFF55 -> "\u001b[5~"
            0xFF56 -> "\u001b[6~"
            0xFF63 -> "\u001b[2~"
            0xFFFF -> "\u001b[3~"

            in 0xFFBE..0xFFC9 -> when (keySymbol - 0xFFBD) {
                // Subtracting 0xFFBD numbers this range 1 to 12, e.g. 0xFFBE gives 1 and ESC O P,
                // while 0xFFC9 gives 12 and ESC [24~.
                1 -> "\u001bOP"
                2 -> "\u001bOQ"
                3 -> "\u001bOR"
                4 -> "\u001bOS"
                5 -> "\u001b[15~"
                6 -> "\u001b[17~"
                7 -> "\u001b[18~"
                8 -> "\u001b[19~"
                9 -> "\u001b[20~"
                10 -> "\u001b[21~"
                11 -> "\u001b[23~"
                12 -> "\u001b[24~"
                else -> return null
            }

            in 0xFFE1 until 0xFFED,
            0xFFE5 -> return null

            else -> {
                // Symbols 0xFFE1 through 0xFFEC already returned null above. When bit 24 is set,
                // the low 24 bits become the code point, e.g. 0x01000041 becomes 0x41, the letter
                // A.
                val cp = if ((keySymbol and (1 shl 24)) != 0)
                    keySymbol and ((1 shl 24) - 1)
                else keySymbol

                // Zero, negative values and anything above 0x10FFFF are not Unicode code points,
                // so they yield null.
                if (cp <= 0 || cp > 0x10FFFF) return null

                val raw = if (cp < (1 shl 16)) {
                    cp.toChar().toString()
                } else {
                    // Code points past 16 bits become a UTF-16 surrogate pair, e.g. 0x1F600 leaves
                    // 0xF600, giving the high unit 0xD83D and the low unit 0xDE00.
                    val adjusted = cp - (1 shl 16)
                    String(charArrayOf(
                        ((adjusted shr 10) + 0xD800).toChar(),
                        ((adjusted and ((1 shl 10) - 1)) + 0xDC00).toChar()
                    ))
                }

                // Ctrl folding applies only to a single UTF-16 unit, so surrogate pairs pass
                // through unchanged.
                if (ctrl && raw.length == 1) ctrlChar(raw) else raw
            }
        }

        // Alt also prefixes function and cursor sequences, e.g. Alt with tab yields ESC followed
        // by the tab character.
        if (alt) s = "\u001b$s"

        return s.toByteArray(Charsets.UTF_8)
    }

    /**
     * Letters map case-insensitively to 0x01 through 0x1A, e.g. C gives 0x03. Space, @ and 2 give
     * NUL, while the listed punctuation and the digits 3 to 8 give 0x1B to 0x1F or 0x7F. Any other
     * character is returned unchanged.
     */
    private fun ctrlChar(s: String): String = when (val lower = s[0].lowercaseChar().code) {
        !in 0x61..0x7A ->
            when (lower) {
                0x20, 0x40, 0x32 -> "\u0000"
                0x5B, 0x33,
                    -> "\u001b"

                0x5C, 0x34,
                    -> "\u001c"

                0x5D, 0x35,
                    -> "\u001d"

                0x5E, 0x36,
                    -> "\u001e"

                0x5F, 0x2D,
                0x37,
                    -> "\u001f"

                0x3F, 0x38,
                    -> "\u007f"

                else -> s
            }

        else -> (lower - 0x61 + 0x01).toChar().toString()
    }

    // Waits until every pointer is lifted; null when an event was consumed or more than one pointer is down
    suspend fun AwaitPointerEventScope.awaitRelease(): PointerPosition? {
        var event = awaitPointerEvent(PointerEventPass.Main)
        while (true) {
            val changes = event.changes
            // Checked before the release test, so a consumed change yields null even when every
            // pointer has lifted.
            if (changes.any { it.isConsumed }) return null
            // Once nothing is pressed, the position of the first change is reported.
            if (changes.none { it.pressed }) return PointerPosition(changes.first().position)
            // A second pressed pointer ends the wait with null, e.g. during a two-finger pinch.
            if (changes.count { it.pressed } > 1) return null
            event = awaitPointerEvent(PointerEventPass.Main)
        }
    }
}

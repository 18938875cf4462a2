/*
 * Builds the SSH session screen and the pieces it shares with other session screens: a top bar, a
 * status strip, the terminal's line list, a keyboard field, an optional extra-keys bar, and the
 * sheets and dialogs for keys, templates, file transfer, sign-in and disconnect. Settings, session
 * status and the file-transfer value are collected from flows and drive what is drawn. Each
 * TerminalSnapshot is rendered by TerminalLines, which styles every row through styledLine. Input
 * runs the other way: keys, typed text, extra keys, templates and pinch or tap gestures go to the
 * session. One KeyModifiers per session is shared by all of the key paths.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Where the last pointer of a gesture went up. */
class PointerPosition(val position: Offset)

/** Fits the terminal to the view: as many cells of [cell]'s size as the measured size holds. */
class ResizeEffect(
    private val cell: TextLayoutResult,
    private val session: SshShellSession,
    private val viewSize: MutableState<IntSize>,
    private val variant: Byte,
) {
    /**
     * Columns and rows are whole cells, found by integer division. For example, a 1080x1800 px
     * view with a 27x54 px cell gives 40 columns and 33 rows, and the partial row is dropped.
     */
    operator fun invoke(scope: CoroutineScope) {
        val size = viewSize.value
        val cellWidth = cell.size.width
        val cellHeight = cell.size.height
        // Before the first layout, or before the cell text is measured, a size is zero; returning
        // here avoids dividing by zero.
        if (size.width <= 0 || size.height <= 0 || cellWidth <= 0 || cellHeight <= 0) return
        // A view smaller than one cell still asks for a 1x1 terminal, never zero columns or rows.
        session.resize(maxOf(size.width / cellWidth, 1), maxOf(size.height / cellHeight, 1))
    }
}

/** Keeps the newest line in view when the screen changes. */
class ScrollEffect(
    private val listState: LazyListState,
    private val lineCount: Int,
    private val screen: State<TerminalSnapshot>,
    private val variant: Byte,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // scrollToItem jumps without animation; with no lines there is no last index, so nothing
        // scrolls.
        if (lineCount > 0) listState.scrollToItem(lineCount - 1)
    }
}

/** Stores the measured view size. */
class SizeRecorder(private val viewSize: MutableState<IntSize>, private val variant: Byte) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        // Writing this MutableState recomposes its readers, so ResizeEffect sees the new size on
        // its next run.
        viewSize.value = size
    }
}

/** Two-finger pinch changes the font size, between 6 and 40 sp. */
class FontSizeGestureHandler(private val onFontSizeChange: (Float) -> Unit, private val fontSize: Float) :
    PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The size is kept across gestures for as long as this handler runs, so successive pinches
        // build on each other rather than restarting from the parameter.
        var size = fontSize
        awaitEachGesture {
            // requireUnconsumed = false lets a gesture begin even when the list beneath has
            // already consumed the down event.
            awaitFirstDown(requireUnconsumed = false)
            do {
                // The Initial pass sees the pinch before the line list can scroll with it.
                val event = awaitPointerEvent(androidx.compose.ui.input.pointer.PointerEventPass.Initial)
                // Only two or more pressed pointers count as a pinch; a single finger is left
                // alone so the line list can scroll.
                if (event.changes.count { it.pressed } >= 2) {
                    val zoom = event.calculateZoom()
                    if (zoom != 1f) {
                        // The zoom factor multiplies the current size: 14 sp with a zoom of 1.1
                        // gives 15.4 sp, and 38 sp with a zoom of 1.2 gives 45.6, clamped to 40.
                        val next = (size * zoom).coerceIn(6f, 40f)
                        // When the size is already at a limit, the clamped value equals the old
                        // one, so no change is reported.
                        if (next != size) {
                            size = next
                            onFontSizeChange(next)
                        }
                        // Moved changes are consumed only while the pinch is zooming, so the list
                        // does not scroll along with the fingers.
                        event.changes.forEach { if (it.positionChanged()) it.consume() }
                    }
                }
            } while (event.changes.any { it.pressed })
        }
    }
}

/** A tap (one pointer, not dragged into a scroll) calls [onTap]. */
class TapGestureHandler(private val onTap: () -> Unit, private val variant: Byte) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false)
            // onTap runs only when TerminalKeys' awaitRelease returns non-null; a null result ends
            // the gesture with no tap.
            if (with(TerminalKeys) { awaitRelease() } != null) onTap()
        }
    }
}

/** Hardware and on-screen keyboard keys go to the shell. */
class KeyEventHandler(
    private val session: SshShellSession,
    private val modifiers: KeyModifiers,
    private val variant: Byte,
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean =
        if (event.type == KeyEventType.Unknown) false else TerminalKeys.handleKeyEvent(session, event.nativeKeyEvent, modifiers)
}

/** The frame around the line list. */
@Composable
fun TerminalFrame(modifier: Modifier?, content: @Composable () -> Unit) {
    // A null modifier falls back to filling all available space.
    Box(modifier ?: Modifier.fillMaxSize()) { content() }
}

/** Scrollback then screen lines, in a monospace font, with their colours and attributes. */
@Composable
fun TerminalLines(listState: LazyListState, screen: State<TerminalSnapshot>, textStyle: TextStyle) {
    // Reading the state here subscribes this composable, so each new snapshot recomposes the list.
    val snapshot = screen.value
    val style = textStyle.copy(fontFamily = FontFamily.Monospace)
    val total = snapshot.scrollback.size + snapshot.lines.size
    LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
        items(total) { index ->
            val line = if (index < snapshot.scrollback.size) snapshot.scrollback[index]
            else snapshot.lines[index - snapshot.scrollback.size]
            // cursorRow counts screen lines only, so scrollback items give negative differences
            // and never match. For example, with 100 scrollback lines and cursorRow 5, item 105
            // carries the cursor; -1 means no cursor on that line.
            val cursorCol = if (snapshot.cursorVisible && index - snapshot.scrollback.size == snapshot.cursorRow) snapshot.cursorCol else -1
            // One visual line per terminal row: text neither wraps nor ellipsizes, and anything
            // wider than the view is clipped.
            Text(
                text = styledLine(line, cursorCol),
                style = style,
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Clip,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/** One line with its spans as span styles; the cursor cell is drawn inverted. */
fun styledLine(line: TerminalLine, cursorCol: Int): AnnotatedString {
    // Trailing blanks are trimmed, then padded back just far enough that the cursor cell exists.
    // For example, "ls" followed by blanks with cursorCol 5 becomes "ls" plus four spaces, 6
    // characters in all.
    val builder = AnnotatedString.Builder(line.text.trimEnd().padEnd(if (cursorCol >= 0) cursorCol + 1 else 0))
    val length = builder.length
    for (span in line.spans) {
        // Spans were built over the full row width, so they are clamped to the trimmed text; a
        // span lying wholly in the trimmed tail becomes empty and is skipped.
        val start = span.start.coerceAtMost(length)
        val end = span.end.coerceAtMost(length)
        if (start >= end) continue
        // Flag 4 swaps foreground and background. Colour 0 means the default, so an inverse span
        // with both colours 0 gets the terminal's background colour as text and its text colour as
        // background.
        val inverse = span.flags and 4 != 0
        val fg = if (inverse) span.background else span.foreground
        val bg = if (inverse) span.foreground else span.background
        builder.addStyle(
            SpanStyle(
                color = if (fg != 0) Color(fg) else if (inverse) TerminalKeys.backgroundColor else Color.Unspecified,
                background = if (bg != 0) Color(bg) else if (inverse) TerminalKeys.textColor else Color.Unspecified,
                fontWeight = if (span.flags and 1 != 0) FontWeight.Bold else null,
                fontStyle = if (span.flags and 8 != 0) FontStyle.Italic else null,
                textDecoration = if (span.flags and 2 != 0) TextDecoration.Underline else null,
            ),
            start, end,
        )
    }
    // Because of the padding above, any cursorCol of 0 or more lies inside the text; -1 skips the
    // cursor.
    if (cursorCol in 0 until length) {
        // The cursor style is added after all spans, so its colours take precedence over theirs at
        // that one cell.
        builder.addStyle(SpanStyle(color = TerminalKeys.backgroundColor, background = TerminalKeys.accentColor), cursorCol, cursorCol + 1)
    }
    return builder.toAnnotatedString()
}

/** The session screen's labels and icons (MenuItemContent, ActionLabelContent, ShortcutHandler slots). */
object TerminalComposables {
    /**
     * Each field pairs a fixed key number with a content slot and is created once with the object;
     * the screens pass them through asFunction wherever a label or icon lambda is expected.
     */
    @JvmField val backIcon = KeyedComposable(-1062375090, false, MenuItemContent(18.toByte()))
    @JvmField val moreIcon = KeyedComposable(1530204941, false, MenuItemContent(19.toByte()))
    @JvmField val disconnectTitle = KeyedComposable(-352411860, false, MenuItemContent(21.toByte()))
    @JvmField val keyboardIcon = KeyedComposable(2052384421, false, MenuItemContent(22.toByte()))
    @JvmField val insertTemplateIcon = KeyedComposable(2052384422, false, MenuItemContent(23.toByte()))
    @JvmField val disconnectIcon = KeyedComposable(-1830573162, false, MenuItemContent(25.toByte()))
    @JvmField val userNameLabel = KeyedComposable(-1187240811, false, MenuItemContent(11.toByte()))
    @JvmField val passwordLabel = KeyedComposable(1213440596, false, MenuItemContent(12.toByte()))
    @JvmField val keysLabel = KeyedComposable(-1617006338, false, ActionLabelContent(4.toByte()))
    @JvmField val signInLabel = KeyedComposable(622510911, false, ActionLabelContent(7.toByte()))
    @JvmField val signInCancelLabel = KeyedComposable(-1399573538, false, ActionLabelContent(8.toByte()))
    @JvmField val disconnectLabel = KeyedComposable(1871413533, false, ActionLabelContent(9.toByte()))
    @JvmField val disconnectCancelLabel = KeyedComposable(-1425133732, false, ActionLabelContent(10.toByte()))
    @JvmField val reconnectLabel = KeyedComposable(-1000329179, false, ActionLabelContent(13.toByte()))
    @JvmField val closeLabel = KeyedComposable(-1278493350, false, ActionLabelContent(14.toByte()))
    @JvmField val pasteLabel = KeyedComposable(1164513270, false, ShortcutHandler(1.toByte()))
    @JvmField val fileTransferIcon = KeyedComposable(-1209937213, false, MenuItemContent(24.toByte()))
    @JvmField val closeFileTransferIcon = KeyedComposable(1520946110, false, ShortcutHandler(9.toByte()))
}

/**
 * The SSH session: its terminal, the extra keys bar (when on in the settings), the send-keys sheet, paste
 * from the clipboard, the sign-in dialog and disconnect (asking first when the settings say so).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SshSessionScreen(viewModel: NetworkEnvironment, session: SshShellSession, bridge: QrScanner?, templates: List<Template>) {
    val settings by viewModel.settings.collectAsState()
    val status by session.status.collectAsState()
    // The font size is taken from the settings only when first remembered; pinches change this
    // local value, which TerminalView then uses.
    var fontSize by remember { mutableFloatStateOf(settings.terminalFontSizeSp) }
    // One KeyModifiers per session is shared by the key handler, the keyboard field and the
    // extra-keys bar, so all three see the same modifier state.
    val modifiers = remember(session) { KeyModifiers() }
    val terminalFocus = remember { FocusRequester() }
    // There are two focus targets: the terminal view is focused when the session opens, and the
    // keyboard field is focused when the keyboard is shown.
    val keyboardFocus = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    var showKeys by remember { mutableStateOf(false) }
    var showTemplates by remember { mutableStateOf(false) }
    val sftp by session.sftp.collectAsState()
    var showFiles by remember { mutableStateOf(false) }
    // The handler is remembered for the session and its modifiers, so recompositions reuse one
    // instance.
    val keyHandler = remember(session, modifiers) { KeyEventHandler(session, modifiers, 19) }
    // requestFocus throws when the requester is not yet attached; runCatching lets the keyboard
    // still be shown in that case. The controller may be null, and then nothing is shown.
    val showKeyboard = {
        runCatching { keyboardFocus.requestFocus() }
        keyboard?.show()
        Unit
    }
    // One disconnect action serves the top bar's icon, including the optional question before
    // disconnecting.
    val disconnect = rememberDisconnect(viewModel, session)
    Scaffold(
        topBar = {
            SessionTopBar(viewModel, session, statusLine(status), showKeyboard, disconnect, { showTemplates = true }) { close ->
                DropdownMenuItem(text = asFunction(TerminalComposables.pasteLabel), onClick = {
                    close()
                    if (bridge != null) ActionLambda(bridge, session, 3.toByte()).invoke()
                })
                DropdownMenuItem(text = { Text("Keys\u2026") }, onClick = {
                    close()
                    showKeys = true
                })
                // The file-transfer entry needs a bridge, and FileTransferItem itself draws
                // nothing while the session has no sftp value.
                if (bridge != null) FileTransferItem(sftp, showFiles, close) { showFiles = !showFiles }
            }
        },
    ) { padding ->
        Column(Modifier.padding(padding).imePadding().fillMaxSize()) {
            SessionStatusStrip(viewModel, session, status)
            // ConnectedStatus is compared by equality, so the statistics appear only in that exact
            // state and only when the setting is on.
            if (settings.showSessionStats && status == ConnectedStatus) StatsCaption(session.stats, sftp)
            Box(Modifier.weight(1f).fillMaxWidth()) {
                // TerminalView handles pinch and tap; a tap runs the same showKeyboard as the top
                // bar's keyboard icon.
                TerminalKeys.TerminalView(
                    session = session,
                    fontSize = fontSize,
                    onFontSizeChange = { fontSize = it },
                    modifiers = modifiers,
                    focusRequester = terminalFocus,
                    onTap = showKeyboard,
                )
                // The sheet is drawn over the terminal in the same Box. takeIf has already checked
                // bridge for null, so the !! cannot fail here.
                sftp?.takeIf { showFiles && bridge != null }?.let { FileTransferSheet(it, bridge!!) { showFiles = false } }
            }
            // KeyboardField takes untyped callbacks, and these casts expect an Int keysym, a
            // String of text and a KeyEvent respectively.
            Row(Modifier.fillMaxWidth()) {
                // The keyboard field: typed text and Backspace go to the shell, hardware keys through the key handler.
                KeyShortcuts.KeyboardField(
                    keyboardFocus,
                    { keySym: Any? -> TerminalInput.key(session, keySym as Int, modifiers) },
                    { text: Any? -> TerminalInput.type(session, text as String, modifiers) },
                    { event: Any? -> keyHandler(event as androidx.compose.ui.input.key.KeyEvent) },
                    currentComposer,
                    0,
                )
            }
            if (settings.showExtraKeys) {
                // Each extra key is dispatched by its kind: a KeyEntry sends its keysym, a Label
                // types its text, and a KeyCombo sends its key codes. The remaining callbacks show
                // the keyboard, the templates or the keys sheet.
                KeyShortcuts.ExtraKeysBar(
                    KeyShortcuts.terminalExtraKeys, modifiers, false,
                    { key: Any? ->
                        when (key) {
                            is KeyEntry -> TerminalInput.key(session, key.keysym, modifiers)
                            is Label -> TerminalInput.type(session, key.text, modifiers)
                            is KeyCombo -> ShortcutCatalog.sendKeyCodes(session, key.keysyms)
                        }
                    },
                    { showKeyboard() },
                    { showTemplates = true },
                    { showKeys = true },
                    currentComposer,
                    0,
                )
            }
        }
    }
    // Runs again for each new session; runCatching covers a requester that is not yet attached.
    LaunchedEffect(session) { runCatching { terminalFocus.requestFocus() } }

    // true selects the terminal's shortcuts; each pick sends its key codes to this session.
    if (showKeys) SendKeysSheet(true, { shortcut -> ShortcutCatalog.sendKeyCodes(session, shortcut.keyCodes) }) { showKeys = false }
    if (showTemplates) {
        // VNC-only templates are left out, so ALL and SSH templates are offered.
        TemplatePicker(templates.filter { it.type != TemplateType.VNC }, onDismiss = { showTemplates = false }) {
            // The picker is closed before the text is pasted.
            showTemplates = false
            TerminalInput.paste(session, it.text)
            // Enter is sent as a single carriage-return byte after the pasted block.
            if (it.pressEnter) session.send(byteArrayOf('\r'.code.toByte()))
        }
    }
    // Drawn on every session screen, but it shows only while a sign-in prompt is pending.
    SignInDialog(viewModel.credentialPrompts)
}

/** Lists the session's templates by name; a click inserts one. */
@Composable
fun TemplatePicker(templates: List<Template>, onDismiss: () -> Unit, onPick: (Template) -> Unit) {
    // There is no confirm button, because clicking a name is the action; the dismiss button reuses
    // the Cancel label content of the disconnect question.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Templates") },
        text = {
            LazyColumn {
                // An empty list still opens the dialog, with nothing to pick.
                items(templates.size) { index ->
                    val template = templates[index]
                    TextButton(onClick = { onPick(template) }, modifier = Modifier.fillMaxWidth()) { Text(template.name) }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss, content = asFunction(TerminalComposables.disconnectCancelLabel)) },
    )
}

/** What the title bar says under the connection's name, or null once connected. */
fun statusLine(status: ConnectionStatus): String? = when (status) {
    is ConnectingStatus -> status.message
    is FailedStatus -> status.message
    is ErrorStatus -> status.reason ?: "Disconnected"
    else -> null
}

/** Asks for the sign-in details the session is waiting for; Cancel answers null. */
@Composable
fun SignInDialog(prompts: SignInPrompts) {
    val pending by prompts.pending.collectAsState()
    // With no pending prompt the function returns before drawing anything.
    val request = pending?.request ?: return
    // Both fields are keyed on the request, so a new request resets them: the username is
    // prefilled from the request and the password starts empty.
    var user by remember(request) { mutableStateOf(request.username) }
    var password by remember(request) { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = { prompts.answer(null) },
        title = { Text(request.title) },
        text = {
            Column {
                // The username field appears only when the request asks for it; otherwise the
                // prefilled name is sent back unchanged.
                if (request.askUsername) {
                    OutlinedTextField(user, { user = it }, label = asFunction(TerminalComposables.userNameLabel), singleLine = true)
                }
                // A server's question labels the field with its own text and is masked unless the server asks to echo.
                OutlinedTextField(
                    password, { password = it }, singleLine = true,
                    label = request.prompt?.let { prompt -> { Text(prompt) } } ?: asFunction(TerminalComposables.passwordLabel),
                    visualTransformation = if (request.echo) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = if (request.echo) KeyboardType.Text else KeyboardType.Password),
                )
            }
        },
        confirmButton = {
            TextButton(onClick = { prompts.answer(Credential(user, password)) }, content = asFunction(TerminalComposables.signInLabel))
        },
        dismissButton = {
            TextButton(onClick = { prompts.answer(null) }, content = asFunction(TerminalComposables.signInCancelLabel))
        },
    )
}

/** The sheet of key combinations a session sends ([isTerminal] picks the terminal's or the desktop's); it closes after one is sent. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SendKeysSheet(isTerminal: Boolean, send: (Shortcut) -> Unit, onDismiss: () -> Unit) {
    // skipPartiallyExpanded opens the sheet fully, without a half-open stop.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        // The wrapper casts the untyped shortcut, sends it and then dismisses, so each opening of
        // the sheet sends at most one shortcut.
        ShortcutCatalog.SendKeysRow(
            isTerminal,
            { shortcut: Any? -> send(shortcut as Shortcut); onDismiss(); Unit },
            onDismiss,
            currentComposer,
            0,
        )
    }
}

/**
 * The "File transfer" item of a session's menu, while the session offers a file browser ([transfer]); with the
 * browser open ([shown]) it is "Close file transfer".
 */
@Composable
fun FileTransferItem(transfer: SftpValue?, shown: Boolean, close: () -> Unit, toggle: () -> Unit) {
    // With no transfer, no menu item is drawn at all.
    if (transfer == null) return
    // A click first closes the menu, then toggles the browser.
    DropdownMenuItem(
        text = { Text(if (shown) "Close file transfer" else "File transfer") },
        leadingIcon = asFunction(if (shown) TerminalComposables.closeFileTransferIcon else TerminalComposables.fileTransferIcon),
        onClick = {
            close()
            toggle()
        },
    )
}

/** The file browser (UiHelpers.RemoteFileBrowser) as a sheet over a session's screen; its messages show on the sheet's snackbar host. */
@Composable
fun FileTransferSheet(transfer: SftpValue, bridge: QrScanner, onClose: () -> Unit) {
    // The notifier is remembered for as long as the sheet is shown; the scope is tied to this
    // composition, so its pending notifications are cancelled when the sheet leaves.
    val notifier = remember { Notifier() }
    val scope = rememberCoroutineScope()
    Surface(Modifier.fillMaxSize()) {
        Box {
            // Each message is launched on the scope, so the browser's callback returns at once
            // while the snackbar is shown.
            UiHelpers.RemoteFileBrowser(transfer, bridge, onClose, { message: Any? -> scope.launch { notifier.notify(message as String) } }, currentComposer, 0)
            SnackbarHost(notifier.hostState, Modifier.align(Alignment.BottomCenter))
        }
    }
}

/** "Disconnect?" with Disconnect and Cancel, as a session screen asks it. */
@Composable
fun DisconnectDialog(onDismiss: () -> Unit, onDisconnect: () -> Unit) {
    // Disconnect closes the dialog before running onDisconnect.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = asFunction(TerminalComposables.disconnectTitle),
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                onDisconnect()
            }, content = asFunction(TerminalComposables.disconnectLabel))
        },
        dismissButton = { TextButton(onClick = onDismiss, content = asFunction(TerminalComposables.disconnectCancelLabel)) },
    )
}

/**
 * A disconnect the user makes: DispatchTask kind 3 asks first ("Disconnect?") while the session is connected and
 * "Ask before disconnecting" is on, and disconnects at once otherwise; the question's Disconnect runs kind 2.
 */
@Composable
fun rememberDisconnect(viewModel: NetworkEnvironment, session: RemoteSession): () -> Unit {
    val settings = viewModel.settings.collectAsState()
    // Settings and status are handed on as state holders, so the remembered task reads their
    // current values when it runs rather than those at creation.
    val status = session.status.collectAsMutableValue()
    // The flag is kept as Any? starting at false; only the value true shows the question.
    val asking = remember(session) { mutableStateOf<Any?>(false) }
    // Confirming builds a fresh task on the view model's scope with the same asking state.
    if (asking.value == true) DisconnectDialog({ asking.value = false }) { DispatchTask(viewModel, session, viewModel.scope, {}, asking).invoke() }
    // Keyed on the session, so one task and its state objects last as long as the session is
    // shown.
    val task = remember(session) { DispatchTask(viewModel, session, settings, status, asking, 3.toByte()) }
    return { task.invoke() }
}

/** A progress bar while a session connects; Reconnect, Close and Show log (the session's log sheet) once it failed or ended. */
@Composable
fun SessionStatusStrip(viewModel: NetworkEnvironment, session: RemoteSession, status: ConnectionStatus) {
    // Keyed on the session, so switching sessions closes an open log sheet.
    var showLog by remember(session) { mutableStateOf(false) }
    if (showLog) SessionLogSheet(session) { showLog = false }
    // IdleStatus also shows the bar, as a session that has not started connecting yet.
    if (status is ConnectingStatus || status is IdleStatus) LinearProgressIndicator(Modifier.fillMaxWidth())
    if (status is FailedStatus || status is ErrorStatus) {
        statusLine(status)?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.error) }
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            // Reconnect first disconnects this session, then connects using the saved profile if
            // it is still saved, or else the session's own settings.
            TextButton(onClick = {
                viewModel.disconnect(session)
                viewModel.connect(viewModel.savedProfile(session) ?: session.settings)
            }, content = asFunction(TerminalComposables.reconnectLabel))
            TextButton(onClick = { viewModel.disconnect(session) }, content = asFunction(TerminalComposables.closeLabel))
            // A FailedStatus gets the accent variant of the Show log label; an ErrorStatus gets
            // the plain one.
            val showLogLabel = if (status is FailedStatus) LogComposables.showLogAccentLabel else LogComposables.showLogLabel
            TextButton(onClick = { showLog = true }, content = asFunction(showLogLabel))
        }
    }
}

/** The connection statistics under a session's top bar (ComposeLambda kind 7): [stats], and the % of a transfer running on [files]. */
@Composable
fun StatsCaption(stats: StateFlow<StreamStats>, files: SftpValue?) {
    // Progress exists only while files is an SftpTransfer; its value is read here as a plain value
    // rather than collected.
    val progress = (files as? SftpTransfer)?.progress?.value
    // A null progress stays null; otherwise it is wrapped in PlaybackProgress for the caption.
    ComposeLambda(progress?.let(::PlaybackProgress), stats.collectAsMutableValue()).invoke(currentComposer, 0)
}

/** The flow's value as a [MutableValue] that follows it, for the Java bodies that take a mutable state. */
@Composable
fun <T> StateFlow<T>.collectAsMutableValue(): MutableValue<T> {
    // Both the holder and the collector are keyed on the flow, so a new flow gets a new holder,
    // seeded with its current value, and a restarted collector.
    val value = remember(this) { MutableValue(this.value) }
    LaunchedEffect(this) { collect { value.value = it } }
    return value
}

/** The saved connection that [session] was opened from (a quick connection has none). */
fun NetworkEnvironment.savedProfile(session: RemoteSession): ConnectionProfile? =
    connections.value.firstOrNull { it.id == session.settings.id }

/** A session screen's top bar: name and [line], back to the connections, insert a template, keyboard, disconnect, and the [menu] behind "more". */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SessionTopBar(
    viewModel: NetworkEnvironment, session: RemoteSession, line: String?, showKeyboard: () -> Unit, disconnect: () -> Unit,
    insertTemplate: () -> Unit, menu: @Composable ColumnScope.(close: () -> Unit) -> Unit,
) {
    var showMenu by remember { mutableStateOf(false) }
    // Back and the navigation icon only clear shownSession; neither disconnects the session.
    BackHandler { viewModel.shownSession.value = null }
    TopAppBar(
        title = {
            Column {
                // The connection's name is kept to one line; the status line below it appears only
                // when statusLine returned text.
                Text(session.settings.displayName(), maxLines = 1)
                if (line != null) Text(line, style = MaterialTheme.typography.labelMedium, maxLines = 1)
            }
        },
        navigationIcon = {
            IconButton(onClick = { viewModel.shownSession.value = null }, content = asFunction(TerminalComposables.backIcon))
        },
        actions = {
            IconButton(onClick = insertTemplate, content = asFunction(TerminalComposables.insertTemplateIcon))
            IconButton(onClick = showKeyboard, content = asFunction(TerminalComposables.keyboardIcon))
            IconButton(onClick = disconnect, content = asFunction(TerminalComposables.disconnectIcon))
            Box {
                IconButton(onClick = { showMenu = true }, content = asFunction(TerminalComposables.moreIcon))
                // The menu content gets a close lambda so each item can hide the menu before
                // acting.
                DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) { menu { showMenu = false } }
            }
        },
    )
}

/*
 * Shows a live VNC session and routes the user's input to it. VncInput sends one keysym, or a text
 * as keysyms, with the latched modifiers and then clears them. VncSessionScreen collects settings,
 * status, framebuffer and screen list as Compose state, remembers a viewport, scale, touch mode
 * and modifiers per session, and lays out a top bar menu, the remote screen, a keyboard field and
 * the extra keys bar. Effects focus the screen, save later scale picks to the profile and, when
 * the setting is on, sync the clipboard both ways. keepChoice writes a menu choice back to the
 * saved profile.
 */
package unnamed

import android.content.ClipboardManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.drop

/** Keys and text for the remote desktop, with the extra keys bar's latched modifiers applied once. */
object VncInput {
    /** One keysym with the latched modifiers, which then clear. */
    @JvmStatic
    fun key(session: GameConnection, keySym: Int, modifiers: KeyModifiers) {
        // Send comes before reset so the key carries the latched modifiers: with Ctrl latched, 'c'
        // goes as Ctrl+c and the next key goes plain.
        ComponentTokens.sendKeyWithModifiers(session, keySym, modifiers)
        modifiers.reset()
    }

    /** Typed text, one keysym per character, with the latched modifiers, which then clear. */
    @JvmStatic
    fun type(session: GameConnection, text: String, modifiers: KeyModifiers) {
        // Empty text returns before reset, so the latched modifiers stay for the next key.
        if (text.isEmpty()) return
        ComponentTokens.typeText(session, text, modifiers)
        modifiers.reset()
    }
}

/** The VNC screen's own icon (the terminal screen's labels and icons serve the rest). */
object VncComposables {
    @JvmField val exitFullScreenIcon = KeyedComposable(-1734165212, false, MenuItemContent(20.toByte()))
}

/**
 * The VNC session: the remote screen (ComponentTokens.RemoteScreen) with the profile's scale and touch modes (the
 * choices kept on it) and the screen shown, the keyboard field and the extra keys bar (when on in the settings), the send-keys sheet, paste as typing,
 * full screen, the clipboard shared both ways (when the settings say so), the sign-in dialog and disconnect
 * (asking first when the settings say so). [templates] feed the extra keys bar's Templates button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VncSessionScreen(viewModel: NetworkEnvironment, session: GameConnection, bridge: QrScanner, templates: List<Template> = emptyList()) {
    // collectAsState turns each flow into state, so a new settings, status or framebuffer value
    // recomposes the screen.
    val settings by viewModel.settings.collectAsState()
    val status by session.status.collectAsState()
    val framebuffer by session.framebuffer.collectAsState()
    // Keyed on session: a new session gets a fresh viewport, and likewise for the scale, screen
    // choice, touch choice and modifiers below.
    val viewport = remember(session) { Viewport() }
    // The profile's saved scale, or FIT when it has none.
    val scaleState = remember(session) { mutableStateOf(session.settings.scaleMode ?: ScaleMode.FIT) }
    val scaleMode = scaleState.value
    // Remembered per session, so it is built with the scale of the first composition only; later
    // scale picks reach it through LambdaHandler and update.
    val screenChoice = remember(session) { FlowState(viewport, scaleMode) }
    val screens by session.screens.collectAsState()
    val shownScreen by screenChoice.layout.collectAsState()
    var touchModeChoice by remember(session) { mutableStateOf(session.settings.touchMode) }
    // A null choice means the profile holds none, so the settings' default is used and follows it;
    // e.g. with no saved mode and a default of TOUCHPAD, the pointer works as a touchpad until
    // DIRECT is picked.
    val touchMode = touchModeChoice ?: settings.defaultTouchMode
    val modifiers = remember(session) { KeyModifiers() }
    // Remembered without a key, so the focus requesters and the flags below keep their values
    // across a change of session.
    val screenFocus = remember { FocusRequester() }
    val keyboardFocus = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    var fullScreen by remember { mutableStateOf(false) }
    var showKeys by remember { mutableStateOf(false) }
    var showTemplates by remember { mutableStateOf(false) }
    val transfer by session.transfer.collectAsState()
    var showFiles by remember { mutableStateOf(false) }
    // requestFocus throws when the requester isn't attached to a focusable node, so runCatching
    // keeps that from failing the action; when the keyboard controller is null, show is skipped.
    val showKeyboard = {
        runCatching { keyboardFocus.requestFocus() }
        keyboard?.show()
        Unit
    }
    val disconnect = rememberDisconnect(viewModel, session)
    Scaffold(
        topBar = {
            if (!fullScreen) {
                // The top bar is left out in full screen, which leaves the exit icon as the way
                // back; each menu item calls close before its action.
                SessionTopBar(viewModel, session, statusLine(status), showKeyboard, disconnect, { showTemplates = true }) { close ->
                    DropdownMenuItem(text = asFunction(TerminalComposables.pasteLabel), onClick = {
                        close()
                        ActionLambda(bridge, session, 7.toByte()).invoke()
                    })
                    // "Keys…" is a row's label.
                    DropdownMenuItem(text = { Row(content = asFunction(TerminalComposables.keysLabel)) }, onClick = {
                        close()
                        showKeys = true
                    })
                    FileTransferItem(transfer, showFiles, close) { showFiles = !showFiles }
                    // The pick updates touchModeChoice for an immediate change and is saved on the
                    // profile through keepChoice.
                    DropdownMenuItem(text = { Text("Touch mode: ${touchMode.label}") }, onClick = {
                        close()
                        ActionLambda({ mode: TouchMode ->
                            touchModeChoice = mode
                            viewModel.keepChoice(session) { it.copy(touchMode = mode) }
                        }, touchMode, 4.toByte()).invoke()
                    })
                    // One item per scale mode, with a check mark prefix on the current one.
                    for (mode in ScaleMode.entries) {
                        DropdownMenuItem(
                            text = { Text(if (mode == scaleMode) "\u2713 ${mode.label}" else mode.label) },
                            onClick = {
                                close()
                                LambdaHandler(screenChoice, scaleState, 2.toByte()).invoke(mode)
                            },
                        )
                    }
                    // A desktop of several screens (the server's, or an ultrawide one split) shows one of them or all.
                    if (screens.size > 1) {
                        // null stands for the whole desktop and comes first; labels are 1-based,
                        // so index 0 shows as "Screen 1", and a null shownScreen marks "Whole
                        // desktop" as checked.
                        for (screen in listOf(null) + screens) {
                            val label = screen?.let { "Screen ${it.index + 1}" } ?: "Whole desktop"
                            DropdownMenuItem(text = { Text(if (screen == shownScreen) "\u2713 $label" else label) }, onClick = {
                                close()
                                screenChoice.update(scaleMode, screen)
                            })
                        }
                    }
                    DropdownMenuItem(text = { Text("Full screen") }, onClick = {
                        close()
                        fullScreen = true
                    })
                }
            }
        },
    ) { padding ->
        Column(Modifier.padding(padding).imePadding().fillMaxSize()) {
            SessionStatusStrip(viewModel, session, status)
            // Stats show only when the setting is on, the session is connected and full screen is
            // off.
            if (settings.showSessionStats && status == ConnectedStatus && !fullScreen) StatsCaption(session.stats, transfer)
            // weight(1f) gives the screen all the height left after the strip and the rows below.
            Box(Modifier.weight(1f).fillMaxWidth().background(Color.Black)) {
                // Until the first framebuffer arrives the box stays black with no remote screen.
                if (framebuffer != null) {
                    ComponentTokens.RemoteScreen(
                        session, remember(session) { TrackTarget() }, viewport, scaleMode, touchMode,
                        settings.pointerSpeed, settings.invertScroll, settings.hapticFeedback, modifiers, screenFocus,
                        Modifier.fillMaxSize(), currentComposer, 0,
                    )
                }
                // The transfer sheet needs both an active transfer and showFiles; dismissing it
                // clears showFiles.
                transfer?.takeIf { showFiles }?.let { FileTransferSheet(it, bridge) { showFiles = false } }
                // In full screen a small button over the top-right corner of the remote screen
                // restores the normal layout.
                if (fullScreen) {
                    IconButton(
                        onClick = { fullScreen = false },
                        modifier = Modifier.align(Alignment.TopEnd).padding(4.dp),
                        content = asFunction(VncComposables.exitFullScreenIcon),
                    )
                }
            }
            Row(Modifier.fillMaxWidth()) {
                // The keyboard field: typed text and Backspace go to the desktop, hardware keys through the key handler.
                KeyShortcuts.KeyboardField(
                    keyboardFocus,
                    { keySym: Any? -> VncInput.key(session, keySym as Int, modifiers) },
                    { text: Any? -> VncInput.type(session, text as String, modifiers) },
                    { event: Any? -> ComponentTokens.handleKeyEvent(session, (event as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent, modifiers) },
                    currentComposer,
                    0,
                )
            }
            // KeyEntry and Label go through VncInput, using and then clearing the latched
            // modifiers; a KeyCombo is pressed and released as it is and leaves them latched, and
            // any other key type does nothing.
            if (settings.showExtraKeys && !fullScreen) {
                KeyShortcuts.ExtraKeysBar(
                    KeyShortcuts.vncExtraKeys, modifiers, false,
                    { key: Any? ->
                        when (key) {
                            is KeyEntry -> VncInput.key(session, key.keysym, modifiers)
                            is Label -> VncInput.type(session, key.text, modifiers)
                            is KeyCombo -> ComponentTokens.pressAndRelease(session, key.keysyms)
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
    // Keyed on framebuffer != null: the remote screen that gets screenFocus is composed only once
    // a framebuffer exists, so the effect runs again then, and an earlier request that fails is
    // caught.
    LaunchedEffect(session, framebuffer != null) { runCatching { screenFocus.requestFocus() } }
    // drop(1) skips the value present at start, so only later scale picks are saved to the
    // profile.
    LaunchedEffect(session) { screenChoice.scale.drop(1).collect { mode -> viewModel.keepChoice(session) { it.copy(scaleMode = mode) } } }
    // Keyed on the setting: turning sync off cancels this effect, whose finally removes the
    // listener.
    LaunchedEffect(session, settings.autoSyncClipboard) {
        if (!settings.autoSyncClipboard) return@LaunchedEffect
        // New text on this device's clipboard goes to the server, except what the server itself sent.
        var fromServer: String? = null
        val clipboard = bridge.getClipboardManager()
        // Example: the server sends "abc", and fromServer is set before the copy, so the clip
        // change the copy triggers reads "abc" and isn't sent back, while a later local copy of
        // "xyz" is sent; a null read sends nothing.
        val listener = ClipboardManager.OnPrimaryClipChangedListener {
            bridge.readClipboardText()?.takeIf { it != fromServer }?.let(session::sendClipboardText)
        }
        clipboard.addPrimaryClipChangedListener(listener)
        // collect suspends until the effect is cancelled, so the finally runs when the screen
        // leaves or sync is turned off.
        try {
            // The server's cut text goes to this device's clipboard.
            session.clipboardEvents.collect { fromServer = it; bridge.copyToClipboard(it) }
        } finally {
            clipboard.removePrimaryClipChangedListener(listener)
        }
    }

    // Picking a shortcut sends its keyCodes through pressAndRelease.
    if (showKeys) SendKeysSheet(false, { shortcut -> ComponentTokens.pressAndRelease(session, shortcut.keyCodes) }) { showKeys = false }
    if (showTemplates) {
        // SSH templates are left out; picking one closes the picker, types its text with the
        // latched modifiers, then presses and releases one more keysym when pressEnter is set.
        TemplatePicker(templates.filter { it.type != TemplateType.SSH }, onDismiss = { showTemplates = false }) {
            showTemplates = false
            VncInput.type(session, it.text, modifiers)
            if (it.pressEnter) ComponentTokens.pressAndRelease(session, listOf(0xFF0D))
        }
    }
    SignInDialog(viewModel.credentialPrompts)
}

/** Keeps a choice made in [session] on its saved connection (a quick connection has none). */
private fun NetworkEnvironment.keepChoice(session: GameConnection, change: (ConnectionProfile) -> ConnectionProfile) {
    // A session with no saved profile saves nothing; otherwise change is applied to the saved
    // profile, e.g. copy(touchMode = mode) alters only that field, and the result is saved.
    savedProfile(session)?.let { save(change(it)) }
}

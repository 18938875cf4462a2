/*
 * Edits one connection profile in a form and returns the edited copy through a save callback.
 * ConnectionDetailsUi adapts a caller that passes untyped callbacks and an explicit Composer into
 * a call to ConnectionEditor. ConnectionEditor holds the edits in remembered states: one profile
 * draft, plus separate text states for the three ports, which are turned into numbers only when
 * Save is pressed. The fields shown depend on the draft's protocol and on its tunnel and file
 * transfer switches. TetherSection handles pairing from a scanned QR code or from pasted clipboard
 * text, and reports the outcome in a message line.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/** The app's platform bridge, for the editor's QR code scan and clipboard paste. */
val LocalBridge = staticCompositionLocalOf<QrScanner?> { null }

/** The connection editor, as SettingsLambda calls it for the routes "new" and "edit:ID". */
object ConnectionDetailsUi {
    /**
     * Converts onSave and onClose with asFunction and composes ConnectionEditor through emit;
     * changed is not read.
     */
    @JvmStatic
    fun ConnectionDetails(profile: ConnectionProfile, isNew: Boolean, savePasswords: Boolean, onSave: Any, onClose: Any, composer: Composer, changed: Int) =
        emit(composer) { ConnectionEditor(profile, isNew, savePasswords, asFunction(onSave), asFunction(onClose)) }
}

/**
 * Edits a copy of [profile] through StateUpdater's field setters (ports through its digits-only
 * filters) and hands the result to [onSave]; [onClose] leaves without saving. Passwords are kept
 * only while "Save passwords on this device" is on ([savePasswords]); the view model drops them
 * otherwise.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConnectionEditor(
    profile: ConnectionProfile,
    isNew: Boolean,
    savePasswords: Boolean,
    onSave: (ConnectionProfile) -> Unit,
    onClose: () -> Unit,
) {
    // Keyed on profile, so passing a different profile throws away the draft and the port texts
    // and starts again from the new one.
    val draft = remember(profile) { mutableStateOf(profile) }
    // Ports are kept as text so that a field can be empty or half typed while editing; they are
    // parsed only on Save.
    val port = remember(profile) { mutableStateOf(profile.port.toString()) }
    val sshPort = remember(profile) { mutableStateOf(profile.sshPort.toString()) }
    val wolPort = remember(profile) { mutableStateOf(profile.wolPort.toString()) }
    // Read once per composition; the click handlers below copy from this snapshot.
    val edited = draft.value
    // Null while passwords are kept, so the password fields then show no note.
    val passwordNote = if (savePasswords) null else "Not kept: \"Save passwords on this device\" is off in Settings."
    Column(Modifier.fillMaxSize()) {
        // Save parses each port text, and text that is not a number falls back: an empty Port
        // field saves the current protocol's standardPort, an empty SSH or Wake-on-LAN port saves
        // DEFAULT_SSH_PORT or DEFAULT_WOL_PORT, and an over-long number also fails toIntOrNull and
        // falls back.
        TopAppBar(
            title = { Text(if (isNew) "New connection" else "Edit connection") },
            navigationIcon = { TextButton(onClick = onClose) { Text("Cancel") } },
            actions = {
                TextButton(onClick = {
                    val standard = edited.protocol.standardPort.toInt()
                    onSave(
                        edited.copy(
                            port = port.value.toIntOrNull() ?: standard,
                            sshPort = sshPort.value.toIntOrNull() ?: ConnectionProfile.DEFAULT_SSH_PORT,
                            wolPort = wolPort.value.toIntOrNull() ?: ConnectionProfile.DEFAULT_WOL_PORT,
                        ),
                    )
                }) { Text("Save") }
            },
        )
        Column(Modifier.verticalScroll(rememberScrollState()).padding(bottom = 24.dp)) {
            Row(Modifier.padding(horizontal = 16.dp)) {
                // Picking a chip, even the one already selected, overwrites the Port text with
                // that protocol's standardPort, so any custom port is lost.
                Protocol.entries.forEach { protocol ->
                    FilterChip(
                        selected = edited.protocol == protocol,
                        onClick = {
                            draft.value = edited.copy(protocol = protocol)
                            port.value = protocol.standardPort.toString()
                        },
                        label = { Text(protocol.label) },
                        modifier = Modifier.padding(end = 8.dp),
                    )
                }
            }
            // Fields other than the ports read from edited and write back into draft; the port
            // fields read and write their own text states.
            TextField("Name", edited.name, StateUpdater(draft, 16))
            TextField("Group", edited.group, StateUpdater(draft, 20))
            TextField("Host", edited.host, StateUpdater(draft, 17))
            TextField("Port", port.value, StateUpdater(port, 14), 3)
            TextField("User name", edited.username, StateUpdater(draft, 21))
            PasswordField("Password", edited.password, StateUpdater(draft, 22), passwordNote)
            // The SSH sign-in: the shell's, or that of a VNC session's tunnel and file transfer.
            val sshSignIn = edited.protocol == Protocol.SSH || edited.useSshTunnel || edited.enableFileTransfer
            // SSH connections show only the terminal type here, and all other protocols get the
            // display, input, tunnel and Tether options.
            if (edited.protocol == Protocol.SSH) {
                TextField("Terminal type", edited.terminalType, StateUpdater(draft, 28))
            } else {
                Choice("Colors", ColorDepth.entries, edited.colorDepth, { (it as ColorDepth).label }, StateUpdater(draft, 5))
                Choice("Scaling", ScaleMode.entries, edited.scaleMode, { (it as ScaleMode).label }, StateUpdater(draft, 6))
                // A leading null lets a profile leave touch mode unset, shown as "App default".
                Choice("Touch mode", listOf(null) + TouchMode.entries, edited.touchMode, { (it as TouchMode?)?.label ?: "App default" }, StateUpdater(draft, 10))
                Switch("View only", edited.viewOnly, StateUpdater(draft, 9))
                Switch("Shared session", edited.sharedSession, StateUpdater(draft, 8))
                Switch("Local cursor", edited.localCursor, StateUpdater(draft, 7))
                // Turning this on makes sshSignIn true on the next composition, which reveals the
                // SSH sign-in fields below.
                Switch("Connect through an SSH tunnel", edited.useSshTunnel, StateUpdater(draft, 12))
                // An SSH connection signs in with the main port, user name and password, so these
                // separate fields appear only for a tunnel or file transfer.
                if (sshSignIn) {
                    TextField("SSH port", sshPort.value, StateUpdater(sshPort, 18), 3)
                    TextField("SSH user name", edited.sshUsername, StateUpdater(draft, 24))
                    PasswordField("SSH password", edited.sshPassword, StateUpdater(draft, 25), passwordNote)
                }
                // The pairing transform is applied to draft.value rather than to edited, because
                // it runs after a suspending scan when edited may be stale.
                TetherSection(edited, { draft.value = edited.copy(tetherSecure = it) }) { pair ->
                    draft.value = draft.value.pair()
                    // Copies the paired profile's port back into the Port text; without this, Save
                    // would overwrite it with the old text.
                    port.value = draft.value.port.toString()
                }
            }
            // The key fields serve every SSH sign-in: the shell's, the tunnel's and the file
            // transfer's.
            if (sshSignIn) {
                TextField("Private key", edited.privateKey, StateUpdater(draft, 26))
                PasswordField("Key passphrase", edited.keyPassphrase, StateUpdater(draft, 27), passwordNote)
            }
            // Shown for every protocol; on a VNC connection, turning it on reveals the SSH sign-in
            // fields.
            Switch("File transfer (SFTP)", edited.enableFileTransfer, StateUpdater(draft, 19))
            TextField("MAC address (Wake-on-LAN)", edited.macAddress, StateUpdater(draft, 11))
            TextField("Broadcast address", edited.wolBroadcast, StateUpdater(draft, 13))
            TextField("Wake-on-LAN port", wolPort.value, StateUpdater(wolPort, 23), 3)
            TextField("Notes", edited.notes, StateUpdater(draft, 15))
        }
    }
}

/**
 * The Tether part of a VNC connection: the secure sign-in switch, and the pairing from the server's
 * QR code (a camera photo or a picked image) or from a setup code pasted from the clipboard.
 */
@Composable
private fun TetherSection(profile: ConnectionProfile, onSwitch: (Boolean) -> Unit, onPair: (ConnectionProfile.() -> ConnectionProfile) -> Unit) {
    // With no bridge provided (the default is null), the whole section is hidden, including the
    // secure sign-in switch.
    val bridge = LocalBridge.current ?: return
    val scope = rememberCoroutineScope()
    val message = remember { mutableStateOf<String?>(null) }
    // Whether the scan source menu is open.
    val sources = remember { mutableStateOf(false) }
    // A null code means the scan already failed and set its own message, so nothing is done; a
    // ScanException from pairing becomes the message, and any other exception is not caught here.
    fun pair(code: String?) {
        if (code == null) return
        message.value = try {
            onPair { pairedWith(code) }
            "Paired: this device signs in with its own key."
        } catch (e: ScanException) {
            e.message
        }
    }
    Switch("Tether secure sign-in", profile.tetherSecure, onSwitch)
    Row(Modifier.padding(horizontal = 16.dp)) {
        Box {
            TextButton(onClick = { sources.value = true }) { Text("Scan QR code") }
            DropdownMenu(sources.value, { sources.value = false }) {
                // One item for each source the bridge offers; CAMERA is labelled as a photo and
                // any other source as an image choice.
                bridge.sources.forEach { source ->
                    DropdownMenuItem(text = { Text(if (source == ScanSource.CAMERA) "Take a photo" else "Choose an image") }, onClick = {
                        sources.value = false
                        scope.launch { pair(try { bridge.scanQrCode(source) } catch (e: ScanException) { message.value = e.message; null }) }
                    })
                }
            }
        }
        // An empty clipboard reaches pairing as an empty string rather than being skipped like a
        // failed scan.
        TextButton(onClick = { pair(bridge.readClipboardText().orEmpty()) }, content = asFunction(ConnectionUiUtils.pasteSetupCodeLabel))
    }
    // The last outcome stays on screen until the next pairing attempt replaces it.
    message.value?.let { Text(it, Modifier.padding(horizontal = 16.dp)) }
}

/** A one-line field; [keyboardType] 3 asks for the number keyboard (the ports). */
@Composable
private fun TextField(label: String, value: String, onChange: StateUpdater, keyboardType: Int = 1) =
    ComponentTokens.TextFieldRow(label, value, onChange, Modifier, null, null, false, keyboardType, true, 1, currentComposer, 0, 0)

/**
 * Shows note under the field when it is not null.
 */
@Composable
private fun PasswordField(label: String, value: String, onChange: StateUpdater, note: String?) =
    ComponentTokens.PasswordFieldRow(label, value, onChange, note, currentComposer, 0, 0)

/**
 * Takes a plain Function1, so both a StateUpdater and a lambda such as TetherSection's onSwitch
 * fit.
 */
@Composable
private fun Switch(label: String, checked: Boolean, onChange: Function1<*, *>) =
    ComponentTokens.LabeledSwitch(label, checked, onChange, null, false, currentComposer, 0, 0)

/**
 * Items are untyped, so each labelOf casts its item back to the enum it lists.
 */
@Composable
private fun Choice(label: String, items: List<Any?>, selected: Any?, labelOf: (Any?) -> String, onChange: StateUpdater) =
    ComponentTokens.ChoiceMenu(label, items, selected, labelOf, onChange, null, currentComposer, 0, 0)


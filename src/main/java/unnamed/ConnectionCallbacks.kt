/*
 * Supplies the click handlers, coroutine bodies, comparators and composable slot bodies of the
 * connection list, detail pane, session rows and quick connect dialog. Each class captures its
 * inputs in the constructor and, where it serves more than one place, picks its behaviour from the
 * variant byte; variants a class does not handle do nothing. Slot bodies draw by handing the
 * composer they receive to emit, and restart blocks call the matching ConnectionUiUtils composable
 * again with their captured arguments. Dialog flags, the search text and the protocol filter are
 * MutableState objects created by the caller and shared between the slot that shows them and the
 * callbacks that change them, while actions on connections and sessions go to NetworkEnvironment.
 */
package unnamed

import androidx.compose.runtime.key
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The callbacks and composable bodies that ConnectionUiUtils builds as `X(captured..., variant)`.
// Content bodies are Function2 (composer, changed) or Function3 (scope, composer, changed); Compose
// calls them through ComposableLambdas.

private fun composerOf(composer: Any?): Composer = composer as Composer

/**
 * The cast is unchecked, so a state of the wrong element type fails only when its value is read or
 * written.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> stateOf(state: Any?): MutableState<T> = state as MutableState<T>

/** Shows short messages on the snackbar host of the connection screens. */
class Notifier(@JvmField val hostState: SnackbarHostState = SnackbarHostState()) {
    // Suspends until the snackbar is gone, so callers run it in a coroutine and anything after it
    // waits for the message to close.
    suspend fun notify(message: String) {
        hostState.showSnackbar(message)
    }
}

/** The connection screens' other name for the notifier. */

/** The snackbar host slot of a screen's scaffold (the Templates screen's; the Connections screen has NotifierOverlay). */
class NotifierHostLambda(private val notifier: Notifier) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The changed argument is ignored; emit always calls the body with flags 1.
        emit(composerOf(composer)) { SnackbarHost(notifier.hostState) }
        return Unit
    }
}

/** The connection screen's snackbar host, at the bottom over both panes. */
fun NotifierOverlay(notifier: Notifier, composer: Composer) =
    emit(composer) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) { SnackbarHost(notifier.hostState) } }

/** Text slots and the protocol badge of one connection. */
class ConnectionLambda(private val connection: ConnectionProfile, private val variant: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * Only variants 0, 1, 2, 5 and 6 draw anything; any other variant leaves the slot empty.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composerOf(composer)
        when (variant.toInt()) {
            // The list row's headline and the detail screen's title.
            0, 5 -> emit(c) { Text(connection.displayName()) }
            // A username of "admin" gives "admin@" followed by hostAndPort(); a blank or all-space
            // username shows hostAndPort() alone.
            1 -> emit(c) {
                Text(if (connection.username.isBlank()) connection.hostAndPort() else connection.username + "@" + connection.hostAndPort())
            }
            2 -> ConnectionUiUtils.ProtocolBadge(connection.protocol, c, 0)
            // The delete confirmation's text.
            6 -> emit(c) { Text("\"" + connection.displayName() + "\" will be removed from this device.") }
        }
        return Unit
    }
}

/** Slots built around one callback, and the restart blocks of the screens that take only a callback. */
class CallbackLambda(private val callback: Function0<*>, private val changed: Int, private val variant: Byte) :
    Function2<Composer, Int, Unit> {
    /**
     * Slot variants (2, 4, 5) use this constructor and carry no changed flags; only the restart
     * variants 1 and 3 read them.
     */
    constructor(callback: Function0<*>, variant: Byte) : this(callback, 0, variant)

    override fun invoke(c: Composer, changedArg: Int) {
        when (variant.toInt()) {
            // Restart blocks ignore changedArg and pass the captured flags with the low bit set.
            1 -> ConnectionUiUtils.WelcomePane(callback, c, changed or 1)
            2 -> emit(c) { IconButton({ callback() }, content = asFunction(ConnectionComposables.backIcon)) }
            3 -> ConnectionUiUtils.EmptyConnectionState(callback, c, changed or 1)
            4 -> emit(c) {
                ExtendedFloatingActionButton(onClick = { callback() }, icon = { Icon(Icons.Filled.Add, null) }, text = asFunction(ConnectionComposables.newConnectionLabel))
            }
            5 -> emit(c) { TextButton({ callback() }, content = asFunction(ConnectionComposables.quickConnectCancelLabel)) }
        }
        return Unit
    }
}

/** The detail screen's top bar actions: edit, and delete after confirmation. */
class ToggleLambda(private val variant: Byte, private val onEdit: Function0<*>, private val showDialog: MutableState<Any?>) :
    Function3<Any?, Any?, Any?, Any?> {
    /**
     * The variant is ignored: both buttons are always shown.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        emit(composerOf(composer)) {
            IconButton({ onEdit() }, content = asFunction(ConnectionComposables.editIcon))
            // Only raises the flag; the confirmation dialog that reads the same state does the
            // deleting.
            IconButton({ showDialog.value = true }, content = asFunction(ConnectionComposables.deleteIcon))
        }
        return Unit
    }
}

/** The Test button's label, which follows the running test. */
class StateContentLambda(private val busy: MutableState<Any?>, private val variant: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // Compared with true so that a null or false flag both show "Test".
        emit(composerOf(composer)) { Text(if (busy.value == true) "Testing…" else "Test") }
        return Unit
    }
}

/** Opens a session on the connection. */
class TaggedCallback(private val viewModel: NetworkEnvironment, private val connection: ConnectionProfile, private val variant: Byte) :
    Function0<Unit> {
    /**
     * The variant is ignored, so every variant connects.
     */
    override fun invoke() {
        viewModel.connect(connection)
    }
}

/** The Test button: DispatchTask kind 1 (sets the busy flag, then runs ReachabilityTestJob). */

/** DispatchTask kind 2's coroutine (variant 9): the confirmed disconnect of [session], then [onDone]. */
class CoroutineTask(
    private val viewModel: NetworkEnvironment, private val session: RemoteSession, private val onDone: Function0<*>, continuation: Any?,
    private val variant: Byte,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation and variant are ignored. onDone runs only after disconnect returns; if
     * disconnect throws, onDone is skipped.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.disconnect(session)
        onDone()
    }
}

/** Sends the Wake-on-LAN packet for the connection. */
class ConnectionLaunchLambda(
    private val scope: CoroutineScope, private val viewModel: NetworkEnvironment, private val connection: ConnectionProfile,
    private val notifier: Notifier, private val variant: Byte,
) : Function0<Unit> {
    override fun invoke() {
        // The click returns at once; the work runs in [scope] and stops if that scope is
        // cancelled. Kind 2 selects the Wake-on-LAN path of NetworkAccessTask.
        scope.launch { NetworkAccessTask(2, connection, notifier, viewModel, null) }
    }
}

/** Closes a dialog by clearing its flag. */
class DismissLambda(private val state: MutableState<Any?>, private val variant: Byte) : Function0<Unit> {
    override fun invoke() {
        // Sets false rather than null, matching the flag value the dialogs are opened with.
        state.value = false
    }
}

/** Slots that read or set a dialog flag. */
class StateLambda(private val state: MutableState<Any?>, private val variant: Byte) : Function2<Any?, Any?, Any?> {
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composerOf(composer)
        // Only variants 4 and 5 draw anything.
        when (variant.toInt()) {
            // The delete confirmation's dismiss button.
            4 -> emit(c) { TextButton({ state.value = false }, content = asFunction(ConnectionComposables.deleteCancelLabel)) }
            // The connection list's top bar, whose action opens the quick connect dialog.
            5 -> emit(c) {
                // The action sets the same flag this object was built with, so the quick connect
                // dialog bound to that flag opens.
                TopAppBar(
                    asFunction(ConnectionComposables.listTitle),
                    actions = { TextButton({ state.value = true }, content = asFunction(ConnectionUiUtils.quickConnectActionLabel)) },
                )
            }
        }
        return Unit
    }
}

/** The delete confirmation button, and the restart block of a connection row. */
class ConnectionActionLambda private constructor(
    private val viewModel: NetworkEnvironment, private val connection: ConnectionProfile, private val first: Any?,
    private val second: Any?, private val third: Any?, private val changed: Int, private val restart: Boolean,
) : Function2<Composer, Int, Unit> {
    /**
     * Delete-button form: first, second and third hold the coroutine scope, onDeleted and the
     * dialog flag; the scope is not read by the body.
     */
    constructor(viewModel: NetworkEnvironment, connection: ConnectionProfile, scope: CoroutineScope, onDeleted: Function0<*>, showDialog: MutableState<Any?>) :
        this(viewModel, connection, scope, onDeleted, showDialog, 0, false)

    /**
     * Restart form: first, second and third hold the selected key and the select and edit
     * callbacks; the variant is not stored.
     */
    constructor(
        viewModel: NetworkEnvironment, connection: ConnectionProfile, selectedKey: String?, onSelect: Function1<Any?, *>,
        onEdit: Function1<Any?, *>, changed: Int, variant: Byte,
    ) : this(viewModel, connection, selectedKey, onSelect, onEdit, changed, true)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(c: Composer, changedArg: Int) {
        // restart is fixed by which constructor built the object, and it decides how first, second
        // and third are cast.
        if (restart) {
            ConnectionUiUtils.ConnectionItem(
                viewModel, connection, first as String?, second as Function1<Any?, *>, third as Function1<Any?, *>, c, changed or 1,
            )
        } else {
            emit(c) {
                // The dialog closes before the delete, and onDeleted runs last, after the view
                // model has been told to remove the connection.
                TextButton({
                    stateOf<Any?>(third).value = false
                    viewModel.delete(connection.id)
                    (second as Function0<*>).invoke()
                }, content = asFunction(ConnectionComposables.deleteConfirmLabel))
            }
        }
        return Unit
    }
}

/**
 * Restart block of the detail pane: redraws it with the captured callbacks and the captured flags
 * with the low bit set.
 */
class DetailsRestartLambda(
    private val viewModel: NetworkEnvironment, private val connection: ConnectionProfile, private val notifier: Notifier,
    private val onBack: Function0<*>, private val onEdit: Function0<*>, private val onDuplicate: Function0<*>,
    private val onDeleted: Function0<*>, private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ConnectionUiUtils.ConnectionDetailPane(viewModel, connection, notifier, onBack, onEdit, onDuplicate, onDeleted, composer, changed or 1)
        return Unit
    }
}

/** Orders of the list sections: 7 favorites by name, 8 groups by name, 9 recent by last use, newest first. */
class ConnectionComparator(private val variant: Byte) : Comparator<Any?> {
    /**
     * Case-insensitive order for 7 and 8, so "alpha" sorts before "Beta". Any other variant
     * compares b to a, so a connection last used at 200 comes before one used at 100.
     */
    override fun compare(a: Any?, b: Any?): Int = when (variant.toInt()) {
        7 -> (a as ConnectionProfile).displayName().compareTo((b as ConnectionProfile).displayName(), true)
        8 -> ((a as Map.Entry<*, *>).key as String).compareTo((b as Map.Entry<*, *>).key as String, true)
        else -> (b as ConnectionProfile).lastUsedEpochMs.compareTo((a as ConnectionProfile).lastUsedEpochMs)
    }
}

/** The connection list below its top bar: search, protocol filter and the sections. */
class ListContentLambda(
    private val viewModel: NetworkEnvironment, private val onAdd: Function0<*>, private val onSelect: Function1<Any?, *>,
    private val onCreated: Function1<Any?, *>, private val query: MutableState<Any?>, private val protocolFilter: MutableState<Any?>,
    private val selectedKey: String?, private val matching: List<*>, private val sessions: List<*>, private val connections: List<*>,
    private val favorites: List<*>, private val recent: List<*>, private val groups: List<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The first argument is the scaffold's inner padding and must be PaddingValues.
     */
    override fun invoke(padding: Any?, composer: Any?, changed: Any?): Any? {
        emit(composerOf(composer)) { Content(padding as PaddingValues) }
        return Unit
    }

    /**
     * The lists are computed by the caller; this only lays them out, and matching is read only to
     * choose between the empty messages.
     */
    @Composable
    private fun Content(padding: PaddingValues) {
        Column(Modifier.padding(padding).fillMaxSize()) {
            // query must hold a String; clearing it to "" also hides the clear button on the next
            // composition.
            OutlinedTextField(
                query.value as String, { query.value = it }, Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                placeholder = asFunction(ConnectionComposables.searchPlaceholder), singleLine = true,
                trailingIcon = if ((query.value as String).isEmpty()) null else {
                    { IconButton({ query.value = "" }, content = asFunction(ConnectionComposables.clearSearchIcon)) }
                },
            )
            Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A null filter means every protocol, so the All chip is selected only then;
                // picking a protocol chip replaces the filter.
                FilterChip(protocolFilter.value == null, { protocolFilter.value = null }, asFunction(ConnectionComposables.allChipLabel))
                for (protocol in Protocol.values()) {
                    FilterChip(protocolFilter.value == protocol, { protocolFilter.value = protocol }, { Text(protocol.label) })
                }
            }
            // A scrolling column rather than a lazy list: in a pane of ListDetailPaneScaffold 1.0.0 a
            // lazy list does not lay out rows added after its first layout (seen with plain Compose too).
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                // With no connections at all, the add-first button replaces the no-match text;
                // with connections but no match, only the text shows.
                if (connections.isEmpty()) {
                    TextButton({ onAdd() }, Modifier.padding(16.dp), content = asFunction(ConnectionComposables.addFirstLabel))
                } else if (matching.isEmpty()) {
                    slot(ConnectionComposables.noMatchText)
                }
                // Open sessions are shown even when the search or filter hides every connection.
                if (sessions.isNotEmpty()) {
                    slot(ConnectionComposables.openSessionsTitle)
                    sessions.forEach { ConnectionUiUtils.SessionListItem(viewModel, it as RemoteSession, currentComposer, 0) }
                }
                section({ slot(ConnectionUiUtils.favoritesTitle) }, favorites, 0)
                section({ slot(ConnectionComposables.recentTitle) }, recent, 1)
                // Each group is a map entry whose key is the group name and whose value is its
                // list of connections.
                for (entry in groups) {
                    val name = (entry as Map.Entry<*, *>).key as String
                    section({ ConnectionUiUtils.SectionTitle(name, currentComposer, 6) }, entry.value as List<*>, 2)
                }
            }
        }
    }

    /** An item body (it takes an item scope it does not use) in place. */
    @Composable
    private fun slot(content: Any) = asFunction<(Any?, Composer, Int) -> Unit>(content)(null, currentComposer, 0)

    /** A titled section of rows; [kind] 0 favorites, 1 recent, 2 a group (ConnectionListItem's kinds). */
    @Composable
    private fun section(header: @Composable () -> Unit, rows: List<*>, kind: Int) {
        // An empty section draws neither its header nor any rows.
        if (rows.isEmpty()) return
        header()
        // One row object serves every index of the section; the kind tells ConnectionListItem
        // which section it is in.
        val row = ConnectionListItem(rows, viewModel, selectedKey, onSelect, onCreated, kind.toByte())
        // Keying by the element keeps each row's remembered state with its connection when the
        // order or contents change.
        rows.indices.forEach { index -> key(rows[index]) { row.invoke(null, index, currentComposer, 0) } }
    }
}

/** Quick connect's result: the dialog closes and the parsed connection is handed on. */
class AddConnectionLambda(
    private val onCreated: Function1<Any?, *>, private val viewModel: NetworkEnvironment, private val showDialog: MutableState<Any?>,
    private val variant: Byte,
) : Function1<Any?, Unit> {
    override fun invoke(connection: Any?) {
        // The dialog flag is cleared before the new connection is handed to onCreated.
        showDialog.value = false
        onCreated(connection)
    }
}

/**
 * Restart block of the connection list: redraws it with the captured lists, selection and
 * callbacks.
 */
class ListRestartLambda(
    private val viewModel: NetworkEnvironment, private val connections: List<*>, private val sessions: List<*>,
    private val selectedKey: String?, private val notifier: Notifier, private val onSelect: Function1<Any?, *>,
    private val onCreated: Function1<Any?, *>, private val onAdd: Function0<*>, private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ConnectionUiUtils.ConnectionList(viewModel, connections, sessions, selectedKey, notifier, onSelect, onCreated, onAdd, composer, changed or 1)
        return Unit
    }
}

/** A row click: shows the connection in the detail pane. */
class SelectLambda(private val first: Any?, private val second: Any?, private val variant: Byte) : Function0<Unit> {
    /**
     * first is the select callback and second the connection; viewKey turns the id into the
     * "view:ID" route for the detail pane.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (first as Function1<Any?, *>).invoke(ConnectionUiUtils.viewKey((second as ConnectionProfile).id))
    }
}

/** A row's overflow menu: connect (through [onEdit], the list's open-a-connection callback), duplicate, delete. */
class ItemMenuLambda(
    private val scope: CoroutineScope, private val viewModel: NetworkEnvironment, private val connection: ConnectionProfile,
    private val onEdit: Function1<Any?, *>, private val variant: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composerOf(composer)) {
            // Remembered inside this slot, so the menu's open state survives recomposition of the
            // row but starts closed for a new one.
            var open by remember { mutableStateOf(false) }
            Box {
                IconButton({ open = true }) { Icon(Icons.Filled.MoreVert, "More options") }
                DropdownMenu(open, { open = false }) {
                    // Each item closes the menu before acting, so the menu is gone whatever the
                    // action does next.
                    DropdownMenuItem({ Text("Connect") }, { open = false; onEdit(connection) })
                    DropdownMenuItem({ Text("Duplicate") }, { open = false; viewModel.duplicate(connection) })
                    // Unlike the detail pane, deleting from this menu asks for no confirmation.
                    DropdownMenuItem({ Text("Delete") }, { open = false; viewModel.delete(connection.id) })
                }
            }
        }
        return Unit
    }
}

/**
 * Restart block of the connections screen; the variant is not read.
 */
class ScreenRestartLambda(private val viewModel: NetworkEnvironment, private val notifier: Notifier, private val changed: Int, private val variant: Byte) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ConnectionUiUtils.ConnectionsScreen(viewModel, notifier, composer, changed or 1)
        return Unit
    }
}

/** Back from the detail pane. */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
fun PaneTask(pane: ThreePaneScaffoldNavigator<Any>, continuation: Any?, variant: Byte): suspend CoroutineScope.() -> Unit =
    { pane.navigateBack() }

/** Shows the route [key] ("view:ID", "edit:ID", "new") in the detail pane. */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
fun PaneKeyTask(pane: ThreePaneScaffoldNavigator<Any>, key: String, continuation: Any?, variant: Byte): suspend CoroutineScope.() -> Unit =
    { pane.navigateTo(ListDetailPaneScaffoldRole.Detail, key) }

/**
 * Restart block of one label and value row in the detail pane.
 */
class RowRestartLambda(private val variant: Byte, private val changed: Int, private val label: String, private val value: String) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ConnectionUiUtils.DetailRow(label, value, composer, changed or 1)
        return Unit
    }
}

/**
 * Restart block of a section title.
 */
class TextRestartLambda(private val title: String, private val changed: Int, private val variant: Byte) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ConnectionUiUtils.SectionTitle(title, composer, changed or 1)
        return Unit
    }
}

/** A session row click: brings the session to the front. */
class SessionSelectLambda(private val viewModel: NetworkEnvironment, private val session: RemoteSession, private val variant: Byte) : Function0<Unit> {
    override fun invoke() {
        // Asks the view model to bring the session to the front; the list itself is not changed
        // here.
        viewModel.showSession(session)
    }
}

/** A session row's headline and protocol badge. */
class SessionLambda(private val session: RemoteSession, private val variant: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composerOf(composer)
        // Variant 0 is the headline; any other variant draws the protocol badge.
        if (variant.toInt() == 0) {
            emit(c) { Text(session.settings.displayName()) }
        } else {
            ConnectionUiUtils.ProtocolBadge(session.settings.protocol, c, 0)
        }
        return Unit
    }
}

/** A session row's disconnect button (asking first as the settings say), and the row's restart block. */
class SessionItemLambda private constructor(
    private val viewModel: NetworkEnvironment, private val session: RemoteSession, private val changed: Int, private val restart: Boolean,
) : Function2<Composer, Int, Unit> {
    /**
     * The two-argument form builds the disconnect button and the three-argument form the row's
     * restart block, so the signature alone sets restart.
     */
    constructor(viewModel: NetworkEnvironment, session: RemoteSession) : this(viewModel, session, 0, false)
    constructor(viewModel: NetworkEnvironment, session: RemoteSession, changed: Int) : this(viewModel, session, changed, true)

    override fun invoke(c: Composer, changedArg: Int) {
        if (restart) {
            ConnectionUiUtils.SessionListItem(viewModel, session, c, changed or 1)
        } else {
            // rememberDisconnect runs inside this slot's composition, so the handler it remembers
            // belongs to this button's place in the tree.
            emit(c) { IconButton(rememberDisconnect(viewModel, session), content = asFunction(ConnectionComposables.disconnectIcon)) }
        }
        return Unit
    }
}

/** A plain text slot; variant 8 is the protocol badge's label, centered. */
class TextLambda(private val text: String, private val variant: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composerOf(composer)) {
            // Variant 8 fills the badge and centers the label; every other variant draws the text
            // as it is.
            if (variant.toInt() == 8) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(text) } else Text(text)
        }
        return Unit
    }
}

/**
 * Restart block of the protocol badge.
 */
class BadgeRestartLambda(private val protocol: Protocol, private val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ConnectionUiUtils.ProtocolBadge(protocol, composer, changed or 1)
        return Unit
    }
}

/** The quick connect dialog's Connect button (0) and its form (1): protocol choice and address. */
class QuickConnectLambda(private val onConnect: Function1<Any?, *>, private val first: MutableState<Any?>, private val second: MutableState<Any?>, private val variant: Byte) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composerOf(composer)
        // first and second swap meaning with the variant: for the button, first is the address and
        // second the protocol; for the form, the other way round.
        if (variant.toInt() == 0) {
            val address = first
            val protocol = second
            emit(c) {
                // Parsed again on each recomposition, so the button becomes enabled as soon as the
                // typed address and chosen protocol give a connection.
                val parsed = ConnectionUiUtils.parseQuickConnect(address, protocol)
                // The click still checks for null, though a disabled button does not call it, and
                // passes on the connection parsed in that composition.
                TextButton({ if (parsed != null) onConnect(parsed) }, enabled = parsed != null, content = asFunction(ConnectionComposables.quickConnectLabel))
            }
        } else {
            val protocol = first
            val address = second
            emit(c) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for (choice in Protocol.values()) {
                            // Selecting a chip replaces the protocol, so exactly one protocol is
                            // chosen at a time once it has a value.
                            FilterChip(protocol.value == choice, { protocol.value = choice }, { Text(choice.label) })
                        }
                    }
                    // address must hold a String, since it is cast for the field's value.
                    OutlinedTextField(
                        address.value as String, { address.value = it }, label = asFunction(ConnectionComposables.addressLabel),
                        placeholder = { Text("user@host:port") }, singleLine = true,
                    )
                }
            }
        }
        return Unit
    }
}

/** The restart block of the quick connect dialog. */
class DualCaseLambda(private val variant: Byte, private val changed: Int, private val onDismiss: Function0<*>, private val onConnect: Function1<Any?, *>) :
    Function2<Composer, Int, Unit> {
    /**
     * Restart block of the quick connect dialog; the variant is not read.
     */
    override fun invoke(composer: Composer, changedArg: Int) {
        ConnectionUiUtils.QuickConnectDialog(onDismiss, onConnect, composer, changed or 1)
        return Unit
    }
}

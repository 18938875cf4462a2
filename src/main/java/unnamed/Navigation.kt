package unnamed

import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffold
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** The app's four tabs. */
enum class MainTab { CONNECTIONS, TEMPLATES, LOG, SETTINGS }

/** Selects the tab of its kind: 1 Connections, 2 Templates, 3 Log, 4 Settings. */
class ClickHandler(private val state: MutableState<MainTab>, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        state.value = MainTab.entries[kind - 1]
    }
}

/** NavigationSuiteScope.item as StateUpdater calls it, with its icon and label bodies as function objects. */
object NavigationItems {
    @JvmStatic
    fun item(scope: NavigationSuiteScope, selected: Boolean, onClick: () -> Unit, icon: Any, label: Any) =
        scope.item(selected = selected, onClick = onClick, icon = asFunction(icon), label = asFunction(label))
}

/** The app root: the navigation suite with the four tabs (StateUpdater case 1) and the selected tab's screen. */
@Composable
fun TetherApp(viewModel: NetworkEnvironment, bridge: QrScanner, templateStore: TemplateStore) {
    val tab = remember { mutableStateOf(MainTab.CONNECTIONS) }
    val items = remember { StateUpdater(tab, 1) }
    val notifier = remember { Notifier() }
    val templates = templateStore.templates.collectAsState()
    // An open session's screen shows over the tabs until it is left or disconnected.
    when (val session = viewModel.shownSession.collectAsState().value) {
        is SshShellSession -> return SshSessionScreen(viewModel, session, bridge, templates.value)
        is GameConnection -> return VncSessionScreen(viewModel, session, bridge, templates.value)
        else -> Unit
    }
    NavigationSuiteScaffold(navigationSuiteItems = { items.invoke(this) }) {
        when (tab.value) {
            MainTab.CONNECTIONS -> ConnectionUiUtils.ConnectionsScreen(viewModel, notifier, currentComposer, 0)
            MainTab.TEMPLATES -> TemplatesTab(templateStore, notifier)
            MainTab.LOG -> LogScreen()
            MainTab.SETTINGS -> SettingsScreen(viewModel, bridge, templateStore)
        }
    }
}

/** A choice with its fallback, as StateUpdater case 3 stores it: [chosenValue] once [isChosen] is set, [fallbackValue] before. */
class PendingChoice(@JvmField val fallbackValue: Any?, @JvmField val chosenValue: Any?, @JvmField val isChosen: Boolean)

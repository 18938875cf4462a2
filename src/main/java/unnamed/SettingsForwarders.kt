@file:OptIn(ExperimentalMaterial3AdaptiveApi::class, ExperimentalMaterial3Api::class)

package unnamed

import android.content.pm.PackageManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldScope
import androidx.compose.material3.adaptive.navigation.BackNavigationBehavior
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

// The settings screen (SettingsLambda's default variant) and the connection routes' callbacks that
// SettingsLambda builds as `X(captured..., variant)`.

private fun composerOf(composer: Any?): Composer = composer as Composer

/** The route actions of the connection panes: 7 opens the editor for a new connection, the others go back. */
class RouteActionLambda(private val scope: CoroutineScope, private val pane: ThreePaneScaffoldNavigator<Any>, private val variant: Byte) :
    Function0<Unit> {
    override fun invoke() {
        if (variant.toInt() == 7) ConnectionUiUtils.launchPaneTaskWithKey(scope, pane, "new")
        else ConnectionUiUtils.launchPaneTask(scope, pane)
    }
}

/** The editor's save: stores the connection, then shows it (0, a new one) or returns to it (1, edited). */
class SaveConnectionLambda(
    private val scope: CoroutineScope, private val viewModel: NetworkEnvironment, private val pane: ThreePaneScaffoldNavigator<Any>,
    private val variant: Byte,
) : Function1<Any?, Unit> {
    override fun invoke(profile: Any?) {
        val saved = profile as ConnectionProfile
        viewModel.save(saved)
        scope.launch {
            pane.navigateBack(BackNavigationBehavior.PopLatest)
            if (variant.toInt() == 0) pane.navigateTo(ListDetailPaneScaffoldRole.Detail, ConnectionUiUtils.viewKey(saved.id))
        }
    }
}

/** The detail pane's Edit: opens the editor on the shown connection. */
class ProbeFallback(private val profile: ConnectionProfile, private val scope: CoroutineScope, private val pane: ThreePaneScaffoldNavigator<Any>, private val variant: Byte) :
    Function0<Unit> {
    override fun invoke() {
        ConnectionUiUtils.launchPaneTaskWithKey(scope, pane, "edit:" + profile.id)
    }
}

/** The detail pane's Duplicate: saves a copy and shows it. */
class ProbeLambda(
    private val scope: CoroutineScope, private val profile: ConnectionProfile, private val viewModel: NetworkEnvironment,
    private val pane: ThreePaneScaffoldNavigator<Any>, private val variant: Byte,
) : Function0<Unit> {
    override fun invoke() {
        val copy = viewModel.duplicate(profile)
        ConnectionUiUtils.launchPaneTaskWithKey(scope, pane, ConnectionUiUtils.viewKey(copy.id))
    }
}

/** A list row's selection: shows the route ("view:ID", "edit:ID") in the detail pane. */
class PasteLambda(private val scope: CoroutineScope, private val pane: ThreePaneScaffoldNavigator<Any>, private val variant: Byte) :
    Function1<Any?, Unit> {
    override fun invoke(key: Any?) {
        ConnectionUiUtils.launchPaneTaskWithKey(scope, pane, key as String)
    }
}

/** Quick connect's result: opens a session on the parsed connection. */
class NotifierLambda(private val viewModel: NetworkEnvironment, private val variant: Byte) : Function1<Any?, Unit> {
    override fun invoke(profile: Any?) {
        viewModel.connect(profile as ConnectionProfile)
    }
}

/** AppSettings with some fields replaced. */
fun AppSettings.with(
    themeMode: ThemeMode = this.themeMode, dynamicColor: Boolean = this.dynamicColor,
    disconnectInBackground: Boolean = this.disconnectInBackground, backgroundGrace: BackgroundGrace = this.backgroundGrace,
    keepScreenOn: Boolean = this.keepScreenOn, blockScreenshots: Boolean = this.blockScreenshots,
    rememberPasswords: Boolean = this.rememberPasswords, confirmDisconnect: Boolean = this.confirmDisconnect,
    defaultTouchMode: TouchMode = this.defaultTouchMode, showExtraKeys: Boolean = this.showExtraKeys,
    hapticFeedback: Boolean = this.hapticFeedback, autoSyncClipboard: Boolean = this.autoSyncClipboard,
    showSessionStats: Boolean = this.showSessionStats, pointerSpeed: Float = this.pointerSpeed,
    invertScroll: Boolean = this.invertScroll, terminalFontSizeSp: Float = this.terminalFontSizeSp,
    terminalScrollbackLines: Int = this.terminalScrollbackLines,
) = AppSettings(
    themeMode, dynamicColor, disconnectInBackground, backgroundGrace, keepScreenOn, blockScreenshots, rememberPasswords,
    confirmDisconnect, defaultTouchMode, showExtraKeys, hapticFeedback, autoSyncClipboard, showSessionStats, pointerSpeed,
    invertScroll, terminalFontSizeSp, terminalScrollbackLines,
)

/** Writes one setting (picked by the variant) through the view model, which persists it. */
class SettingToggle(private val scope: CoroutineScope, private val viewModel: NetworkEnvironment, private val variant: Byte) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        viewModel.updateSettings { s ->
            when (variant.toInt()) {
                1 -> s.with(showSessionStats = value as Boolean)
                2 -> s.with(defaultTouchMode = value as TouchMode)
                3 -> s.with(showExtraKeys = value as Boolean)
                4 -> s.with(hapticFeedback = value as Boolean)
                5 -> s.with(invertScroll = value as Boolean)
                6 -> s.with(terminalScrollbackLines = value as Int)
                7 -> s.with(backgroundGrace = value as BackgroundGrace)
                8 -> s.with(blockScreenshots = value as Boolean)
                9 -> s.with(rememberPasswords = value as Boolean)
                10 -> s.with(themeMode = value as ThemeMode)
                11 -> s.with(dynamicColor = value as Boolean)
                12 -> s.with(keepScreenOn = value as Boolean)
                13 -> s.with(pointerSpeed = value as Float)
                14 -> s.with(terminalFontSizeSp = value as Float)
                15 -> s.with(disconnectInBackground = value as Boolean)
                16 -> s.with(confirmDisconnect = value as Boolean)
                else -> s.with(autoSyncClipboard = value as Boolean)
            }
        }
    }
}

/** Choice labels: 1 a theme, 0 a scrollback length. */
class ThemeLambda(private val variant: Byte) : Function1<Any?, String> {
    override fun invoke(value: Any?): String = if (variant.toInt() == 1) (value as ThemeMode).label else "$value lines"
}

/** Choice labels: 28 a touch mode, 29 a background disconnect delay. */
class ConstantLambda(private val variant: Byte) : Function1<Any?, String> {
    override fun invoke(value: Any?): String = if (variant.toInt() == 28) (value as TouchMode).label else (value as BackgroundGrace).label
}

/** "Open": the app's page in the system settings, where background data and battery use are restricted. */
class SystemLambda(private val bridge: QrScanner, private val variant: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composerOf(composer)) { TextButton({ bridge.openAppSettings() }, content = asFunction(DefaultTokens.openLabel)) }
        return Unit
    }
}

/** The sliders: 0 touchpad pointer speed, 1 terminal font size. */
class TerminalLambda(
    private val scope: CoroutineScope, private val viewModel: NetworkEnvironment, private val settings: State<*>, private val variant: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val current = settings.value as AppSettings
        emit(composerOf(composer)) {
            if (variant.toInt() == 0) {
                val write = remember(scope, viewModel) { SettingToggle(scope, viewModel, 13) }
                Slider(current.pointerSpeed, { write((it * 4).roundToInt() / 4f) }, valueRange = 0.5f..3f, steps = 9)
            } else {
                val write = remember(scope, viewModel) { SettingToggle(scope, viewModel, 14) }
                Slider(current.terminalFontSizeSp, { write(it.roundToInt().toFloat()) }, valueRange = 8f..24f, steps = 15)
            }
        }
        return Unit
    }
}

/** An SSH host key that a saved connection trusts: [hostKey] is its known_hosts line ("host type key"). */
data class TrustedServer(@JvmField val profile: ConnectionProfile, @JvmField val hostKey: String) {
    private val parts: List<String> get() = hostKey.trim().split(Regex("\\s+"))

    /** The server as the key line names it, e.g. "host" or "[host]:2222". */
    val address: String get() = parts.firstOrNull().orEmpty()

    /** The key type and its SHA-256 fingerprint, as ssh-keygen -l shows them. */
    val fingerprint: String
        get() {
            val key = parts.getOrNull(2) ?: return parts.getOrNull(1).orEmpty()
            val digest = runCatching {
                java.util.Base64.getEncoder().withoutPadding().encodeToString(
                    java.security.MessageDigest.getInstance("SHA-256").digest(java.util.Base64.getDecoder().decode(key)),
                )
            }.getOrDefault(key.take(24))
            return parts[1] + " SHA256:" + digest
        }

    companion object {
        /** Every host key the connections trust, one entry each. */
        @JvmStatic
        fun of(connections: List<ConnectionProfile>): List<TrustedServer> =
            connections.flatMap { profile -> profile.sshHostKeys.map { TrustedServer(profile, it) } }
    }
}

/** A trusted server row's texts: 0 the address, 1 the connection and key. */
class TrustedServerLambda(private val server: TrustedServer, private val variant: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composerOf(composer)) {
            if (variant.toInt() == 0) Text(server.address)
            else Text(server.profile.displayName() + " · " + server.fingerprint)
        }
        return Unit
    }
}

/** "Forget": the connection stops trusting this host key. */
class ForgetServerLambda(
    private val scope: CoroutineScope, private val viewModel: NetworkEnvironment, private val server: TrustedServer, private val variant: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composerOf(composer)) {
            TextButton({ viewModel.save(server.profile.copy(sshHostKeys = server.profile.sshHostKeys - server.hostKey)) }) { Text("Forget") }
        }
        return Unit
    }
}

/** "Erase": asks to erase all app data (the settings screen shows the question while the flag is set). */
class DataLambda(private val askErase: MutableState<Any?>, private val variant: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composerOf(composer)) { TextButton({ askErase.value = true }, content = asFunction(DefaultTokens.eraseLabel)) }
        return Unit
    }
}

/** Texts of the settings screen, from the composable bodies that hold them. */
object DefaultTokens {
    @JvmField val systemItemHeadline = KeyedComposable(-1250216150, false, ComposableLambda(0.toByte()))
    @JvmField val systemItemSupporting = KeyedComposable(1311452873, false, ComposableLambda(1.toByte()))
    @JvmField val dataItemHeadline = KeyedComposable(-1871097286, false, ComposableLambda(2.toByte()))
    @JvmField val dataItemSupporting = KeyedComposable(690571737, false, ComposableLambda(3.toByte()))
    @JvmField val eraseLabel = KeyedComposable(-1583404543, false, ActionLabelContent(16.toByte()))
    @JvmField val eraseCancelLabel = KeyedComposable(-307263422, false, ActionLabelContent(17.toByte()))
    @JvmField val openLabel = KeyedComposable(1043628099, false, ActionLabelContent(18.toByte()))
    @JvmField val eraseConfirmLabel = KeyedComposable(-1689373629, false, ActionLabelContent(19.toByte()))
    @JvmField val settingsTitle = KeyedComposable(1960148732, false, MenuItemContent(26.toByte()))
    @JvmField val eraseTitle = KeyedComposable(-1029452159, false, MenuItemContent(27.toByte()))
    @JvmField val eraseText = KeyedComposable(1514826370, false, MenuItemContent(28.toByte()))
}

/** AnimatedPane around a pane's content; the transitions are AnimatedPane's own. */
object ScaffoldLayout {
    @JvmStatic
    fun Scaffold(
        scope: ThreePaneScaffoldScope, modifier: Modifier?, enter: Any?, exit: Any?, bounds: Any?, content: Any, composer: Composer, changed: Int,
    ) = emit(composer) { with(scope) { AnimatedPane(modifier ?: Modifier, content = asFunction(content)) } }
}

/** Layout pieces and the About section of the settings screen. */
object SettingsLayout {
    @JvmStatic
    fun padding(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)

    /** widthIn(min, max); bit 0 of [defaults] leaves the minimum unspecified. */
    @JvmStatic
    fun widthIn(modifier: Modifier, min: Float, max: Float, defaults: Int): Modifier =
        if (defaults and 1 != 0) modifier.widthIn(max = max.dp) else modifier.widthIn(min.dp, max.dp)

    @JvmStatic
    fun AboutContent(changed: Int, composer: Composer) = emit(composer) {
        val context = LocalContext.current
        val version = remember(context) {
            runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
        }
        Column(Modifier.padding(horizontal = 16.dp)) {
            Text("Tether" + (if (version != null) " $version" else ""), style = MaterialTheme.typography.titleMedium)
            Text(
                "VNC remote desktop and SSH terminal. Connections, passwords and trusted keys are stored only on this device.",
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * The Settings tab: its top bar, the settings list (SettingsLambda's default variant) and the
 * "Erase all data?" question that the Data row's Erase button raises.
 */
@Composable
fun SettingsScreen(viewModel: NetworkEnvironment, bridge: QrScanner, templateStore: TemplateStore) {
    val scope = rememberCoroutineScope()
    val settings = viewModel.settings.collectAsState()
    val connections = viewModel.connections.collectAsState()
    val trusted = remember { derivedStateOf { TrustedServer.of(connections.value) } }
    val askErase = remember { mutableStateOf<Any?>(false) }
    val body = remember(scope, viewModel, bridge) { SettingsLambda(scope, viewModel, bridge, settings, trusted, askErase) }
    Scaffold(topBar = { TopAppBar(asFunction(DefaultTokens.settingsTitle)) }) { padding ->
        asFunction<@Composable (PaddingValues) -> Unit>(RuntimeSupport.rememberComposable(-1398312425, body, currentComposer))(padding)
    }
    if (askErase.value == true) {
        AlertDialog(
            { askErase.value = false },
            confirmButton = {
                TextButton({
                    askErase.value = false
                    viewModel.eraseAllData(scope, templateStore)
                }, content = asFunction(DefaultTokens.eraseConfirmLabel))
            },
            dismissButton = { TextButton({ askErase.value = false }, content = asFunction(DefaultTokens.eraseCancelLabel)) },
            title = asFunction(DefaultTokens.eraseTitle),
            text = asFunction(DefaultTokens.eraseText),
        )
    }
}

/** Erases the app's data: open sessions end, connections (with their passwords and trusted keys) and templates go, settings reset. */
fun NetworkEnvironment.eraseAllData(scope: CoroutineScope, templateStore: TemplateStore) {
    openSessions.value.forEach { disconnect(it) }
    scope.launch {
        connectionRepository.reset()
        templateStore.clear()
        settingsStore.updateEntry { AppSettings() }
    }
}

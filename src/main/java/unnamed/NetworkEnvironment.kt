package unnamed

import androidx.lifecycle.ViewModel
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Makes the ids of new connections. */
fun interface IdFactory {
    fun newId(): String
}

/**
 * The connections view model: the saved connections and the settings as flows, and the changes the
 * screens make to them, each run on [scope] against the stores.
 */
class NetworkEnvironment(
    @JvmField val connectionRepository: ProfileStore,
    @JvmField val settingsStore: FileBackedStore<AppSettings>,
    /** The app's scope; jobs that outlive a screen (the connection test, Wake-on-LAN) run in it too. */
    val scope: CoroutineScope,
    appContext: android.content.Context? = null,
) : ViewModel() {
    @JvmField val idFactory = IdFactory { UUID.randomUUID().toString() }

    /** The Android local network permission ("Nearby devices"), checked before a test or a session start. */
    @JvmField val permissionCheck = LocalNetworkPermission(appContext)

    /** The connection test: a timed TCP connect. */
    @JvmField val reachabilityProbe = ReachabilityProbe()

    @JvmField val wakeOnLan = WakeOnLanSender()

    /** The sign-in questions of the running sessions; a dialog shows [SignInPrompts.pending] and answers it. */
    @JvmField val credentialPrompts = SignInPrompts()

    val connections: StateFlow<List<ConnectionProfile>> get() = connectionRepository.entries

    val settings: StateFlow<AppSettings> get() = settingsStore.flow

    /** Saves a connection, new or edited; with "Save passwords" off its passwords are dropped. */
    fun save(profile: ConnectionProfile): Job = scope.launch {
        val kept = if (settings.value.rememberPasswords) profile else profile.copy(password = "", sshPassword = "", keyPassphrase = "")
        connectionRepository.saveEntry(kept)
    }

    fun delete(profileId: String): Job = scope.launch { connectionRepository.removeEntry(profileId) }

    /** Saves a copy under a new id and returns it. */
    fun duplicate(profile: ConnectionProfile): ConnectionProfile {
        val copy = profile.copy(id = idFactory.newId(), name = profile.displayName() + " (copy)", lastUsedEpochMs = 0L, createdEpochMs = 0L)
        save(copy)
        return copy
    }

    fun touchLastUsed(profileId: String): Job = scope.launch { connectionRepository.touchEntry(profileId) }

    /** The open sessions, newest last. */
    val openSessions = MutableStateFlow<List<RemoteSession>>(emptyList())

    /** The session whose screen shows, or null while the tabs show. */
    val shownSession = MutableStateFlow<RemoteSession?>(null)

    /** Opens a session on the profile (the SSH and VNC sessions join here) and stamps it as last used. */
    fun connect(profile: ConnectionProfile) {
        touchLastUsed(profile.id)
        Logger.info(profile.displayName(), "Connecting to " + profile.hostAndPort(), profile.id)
        if (profile.protocol == Protocol.SSH) {
            val session = SshShellSession(profile, ProfileHostKeyTrust(this, profile.id), credentialPrompts, settings.value.terminalScrollbackLines)
            openSessions.value = openSessions.value + session
            scope.launch { NetworkAccessTask(3, profile, session, this@NetworkEnvironment, null) }
            showSession(session)
        } else if (profile.protocol == Protocol.VNC) {
            val session = GameConnection(profile, credentialPrompts, ProfileHostKeyTrust(this, profile.id))
            openSessions.value = openSessions.value + session
            // connect() logs a failure and publishes it as the session's status.
            scope.launch { runCatching { session.connect() } }
            showSession(session)
        }
    }

    fun showSession(session: RemoteSession) {
        shownSession.value = session
    }

    fun disconnect(session: RemoteSession) {
        session.disconnect()
        openSessions.value = openSessions.value - session
        if (shownSession.value === session) shownSession.value = null
    }

    private var backgroundTimer: Job? = null

    /** The app went to the background: with "Disconnect when the app is in the background" on, the open sessions close after the chosen delay. */
    fun onBackground() {
        val s = settings.value
        if (!s.disconnectInBackground) return
        val delayMs = when (s.backgroundGrace) {
            BackgroundGrace.ONE_MINUTE -> 60_000L
            BackgroundGrace.FIVE_MINUTES -> 300_000L
            else -> 0L
        }
        backgroundTimer = scope.launch {
            delay(delayMs)
            openSessions.value.forEach { disconnect(it) }
        }
    }

    /** The app came back before the delay ran out: the sessions stay open. */
    fun onForeground() {
        backgroundTimer?.cancel()
    }

    fun updateSettings(update: (AppSettings) -> AppSettings): Job = scope.launch { settingsStore.updateEntry(update) }
}

package unnamed

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Makes the ids of new connections. */
fun interface IdFactory {
    fun newId(): String
}

/** The screens' other name for the connections view model. */
typealias ConnectionsViewModel = NetworkEnvironment

/**
 * The connections view model: the saved connections and the settings as flows, and the changes the
 * screens make to them, each run on [scope] against the stores.
 */
class NetworkEnvironment(
    @JvmField val connectionRepository: ProfileStore,
    @JvmField val settingsStore: FileBackedStore<AppSettings>,
    private val scope: CoroutineScope,
) {
    @JvmField val idFactory = IdFactory { UUID.randomUUID().toString() }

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

    fun updateSettings(update: (AppSettings) -> AppSettings): Job = scope.launch { settingsStore.updateEntry(update) }
}

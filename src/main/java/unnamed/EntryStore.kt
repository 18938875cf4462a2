/*
 * Keeps connection profiles in memory as a StateFlow and mirrors every change to a JSON file. The
 * list is loaded once at construction, with credentials decrypted. Each mutating call takes the
 * mutex, builds a new list from the current value, publishes it, then writes the file on the IO
 * dispatcher before releasing the lock, so file writes follow the same order as published states.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer

class EntryStore(
    private val file: File,
    scope: CoroutineScope,
    private val config: EntryConfig
) : ProfileStore {
    /**
     * Serializes read-modify-write calls so concurrent updates cannot drop each other's change.
     */
    private val mutex = Mutex()
    // Seeded from the store file so the first `.value` is already the full list.
    private val _entries = MutableStateFlow(loadEntries())
    override val entries: StateFlow<List<ConnectionProfile>> = _entries.asStateFlow()

    // Reads the store file. On any read or parse failure the file is moved
    // aside and the store starts empty.
    private fun loadEntries(): List<ConnectionProfile> {
        if (!file.exists()) return emptyList()
        return try {
            val root = ConnectionConfigs.migrateWinrmToSsh(ConnectionConfigs.JSON.parseToJsonElement(file.readText()))
            val list = ConnectionConfigs.JSON.decodeFromJsonElement(
                ListSerializer(ConnectionProfile.serializer()),
                root
            )
            list.map { it.decryptEntry(::decryptOrEmpty) }
        } catch (error: Throwable) {
            // Keep the unreadable file instead of deleting it; errors while
            // moving it are ignored.
            runCatching {
                file.renameTo(File(file.parentFile, file.name + ".unreadable"))
            }
            emptyList()
        }
    }

    // Decrypts every stored credential of a persisted entry.
    private fun ConnectionProfile.decryptEntry(
        decrypt: (String) -> String
    ) = copy(
        password = decrypt(password),
        sshPassword = decrypt(sshPassword),
        privateKey = decrypt(privateKey),
        keyPassphrase = decrypt(keyPassphrase),
        tetherDeviceKey = decrypt(tetherDeviceKey),
        tetherPairingSecret = decrypt(tetherPairingSecret)
    )

    override suspend fun removeEntry(profileId: String) {
        mutex.withLock {
            // An unknown id leaves the list unchanged but still rewrites the file.
            val list = _entries.value.filterNot { it.id == profileId }
            _entries.value = list
            persist(list)
        }
    }

    override suspend fun reset() {
        mutex.withLock {
            // The list is cleared before the file work, so observers already see an empty store.
            _entries.value = emptyList()
            withContext(Dispatchers.IO) { file.delete() }
        }
    }

    /**
     * Reads the latest snapshot without the lock and returns the first match, or null.
     */
    override fun findEntry(profileId: String): ConnectionProfile? = _entries.value.firstOrNull { it.id == profileId }

    // Stamps `lastUsedEpochMs` of the matching entry with the current time.
    override suspend fun touchEntry(profileId: String) {
        mutex.withLock {
            val list = _entries.value.map {
                if (it.id ==
                    profileId
                ) {
                    // An unknown id changes nothing, but the list is still persisted.
                    it.copy(lastUsedEpochMs = System.currentTimeMillis())
                } else {
                    it
                }
            }
            _entries.value = list
            persist(list)
        }
    }

    private suspend fun persist(list: List<ConnectionProfile>) {
        // Callers hold the mutex here, so file writes never interleave.
        withContext(Dispatchers.IO) { list.writeEntries(file, config) }
    }

    override suspend fun saveEntry(profile: ConnectionProfile) {
        mutex.withLock {
            val list = _entries.value.toMutableList()
            val idx = list.indexOfFirst { it.id == profile.id }
            // A createdEpochMs of 0 marks a new profile and is replaced with the current time; a
            // nonzero value is kept, even on update.
            val toStore = if (profile.createdEpochMs ==
                0L
            ) {
                profile.copy(createdEpochMs = System.currentTimeMillis())
            } else {
                profile
            }
            // A match keeps its position in the list; otherwise the profile goes at the end.
            if (idx >= 0) list[idx] = toStore else list.add(toStore)
            _entries.value = list
            persist(list)
        }
    }
}

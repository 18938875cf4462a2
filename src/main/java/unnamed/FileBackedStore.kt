package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import java.io.File

/**
 * a flow-backed store backed by a json file.
 *
 * [kind] selects what the file holds:
 *   - [BY_ID]   → list of entries keyed by 'id'        (connections)
 *   - [BY_KEY]  → list of entries keyed by host+port   (tunnels)
 *   - [WHOLE]   → a single object                      (settings)
 *
 * every mutation is guarded by a mutex, updates the flow, then persists the new
 * snapshot off the main thread.
 */
class FileBackedStore<T>(
    private val file: File,
    private val kind: Byte,
) {
    private val lock = Mutex()

    private val state: MutableStateFlow<Any?> = when (kind) {
        // an unreadable connections file is set aside as "<name>.unreadable" and the defaults are used
        BY_ID -> MutableStateFlow(
            if (file.exists()) runCatching { ConnectionConfigs.JSON.decodeFromString(ListSerializer(ConnectionProfile.serializer()), file.readText()) }.getOrElse {
                // If the copy fails, the error is ignored; the original file stays in place and is
                // overwritten on the next save.
                runCatching { file.copyTo(File(file.parentFile, file.name + ".unreadable"), overwrite = true) }
                DefaultConnections.list
            } else DefaultConnections.list,
        )
        // An unreadable tunnels file gives an empty list with no copy kept, so the next save
        // replaces it.
        BY_KEY -> MutableStateFlow(
            if (file.exists()) runCatching { ConnectionConfigs.JSON.decodeFromString(ListSerializer(TunnelEntry.serializer()), file.readText()) }.getOrDefault(emptyList()) else emptyList(),
        )
        else -> MutableStateFlow(
            if (file.exists()) runCatching { ConnectionConfigs.JSON.decodeFromString(AppSettings.serializer(), file.readText()) }.getOrDefault(AppSettings()) else AppSettings(),
        )
    }

    /**
     * Unchecked cast: T must match the kind, or readers fail with ClassCastException when they use
     * a value.
     */
    @Suppress("UNCHECKED_CAST")
    val flow: StateFlow<T> = state.asStateFlow() as StateFlow<T>

    /** Insert or replace one connection by id, unmarked as favorite and stamped with the current time as last used. */
    suspend fun upsert(connection: ConnectionProfile) = lock.withLock {

            val current = (state.value as List<ConnectionProfile>).toMutableList()
            // Every upsert clears the favorite mark, even when replacing a favorite row.
            val saved = connection.copy(favorite = false, lastUsedEpochMs = System.currentTimeMillis())
            val idx = current.indexOfFirst { it.id == saved.id }
            // A replaced row keeps its position; a new id goes at the end.
            if (idx >= 0) current[idx] = saved else current.add(saved)
            state.value = current
            // Saving inside the lock keeps file writes in the same order as the state changes.
            persist(current)

    }

    /** Delete exactly one connection by id. */
    suspend fun removeById(id: String) = lock.withLock {

            val current = (state.value as List<ConnectionProfile>).filterNot { it.id == id }
            state.value = current
            persist(current)

    }

    /** Reset the store: tunnels become empty, settings go back to their defaults, connections to the default connections. */
    suspend fun clear() = lock.withLock {

            when (kind) { BY_KEY -> { state.value = emptyList<TunnelEntry>(); withContext(Dispatchers.IO) { save(emptyList<TunnelEntry>()) } }; WHOLE -> { state.value = AppSettings(); withContext(Dispatchers.IO) { save(AppSettings()) } }; else -> { state.value = DefaultConnections.list; withContext(Dispatchers.IO) { save(DefaultConnections.list) } } }

    }

    /** Add back every default connection whose id is not in the list. */
    suspend fun restoreDefaults() = lock.withLock {

            val current = state.value as List<ConnectionProfile>
            val ids = current.map { it.id }.toSet()
            // Existing rows keep their order and fields; missing defaults follow in default order.
            val merged = current + DefaultConnections.list.filterNot { it.id in ids }
            state.value = merged
            persist(merged)

    }

    /** Drop tunnels matching host+port (case-insensitive host; a null host matches only a null host). */
    suspend fun removeEntry(host: String?, port: Int) = lock.withLock {

            val current = (state.value as List<TunnelEntry>).filterNot { it.host.equals(host, ignoreCase = true) && it.port == port }
            state.value = current
            withContext(Dispatchers.IO) { save(current) }

    }

    /** Append a tunnel, first removing any row for the same host+port. */
    suspend fun addEntry(entry: TunnelEntry) = lock.withLock {

            // A replaced tunnel moves to the end of the list.
            val current = (state.value as List<TunnelEntry>).filterNot { it.host.equals(entry.host, ignoreCase = true) && it.port == entry.port } + entry
            state.value = current
            withContext(Dispatchers.IO) { save(current) }

    }

    /** Apply a pure transform to the settings value and persist the result. */
    suspend fun updateEntry(update: (AppSettings) -> AppSettings) = lock.withLock {

            // The transform runs while the mutex is held; since Mutex is not reentrant, calling
            // back into this store from it suspends forever.
            val next = update(state.value as AppSettings)
            state.value = next
            withContext(Dispatchers.IO) { save(next) }

    }

    /** Write the connection list to the file on the IO dispatcher. */
    suspend fun persist(list: List<ConnectionProfile>) {
        withContext(Dispatchers.IO) { save(list) }
    }

    /**
     * Both list overloads erase to save(List) on the JVM, so distinct JVM names are needed to
     * avoid a declaration clash.
     */
    @JvmName("saveConnections")
    private fun save(value: List<ConnectionProfile>) {
        // Write failures are swallowed, so the flow can hold newer data than the file until a
        // later save succeeds.
        runCatching {
            ConnectionConfigs.writeAtomically(file, ConnectionConfigs.JSON.encodeToString(ListSerializer(ConnectionProfile.serializer()), value))
        }
    }

    @JvmName("saveTunnels")
    private fun save(value: List<TunnelEntry>) {
        runCatching {
            ConnectionConfigs.writeAtomically(file, ConnectionConfigs.JSON.encodeToString(ListSerializer(TunnelEntry.serializer()), value))
        }
    }

    private fun save(value: AppSettings) {
        runCatching {
            ConnectionConfigs.writeAtomically(file, ConnectionConfigs.JSON.encodeToString(AppSettings.serializer(), value))
        }
    }

    companion object {
        /** Store rows addressed by their stable [ConnectionProfile.id]. */
        const val BY_ID: Byte = 2
        /** Store tunnel metadata addressed by host + port. */
        const val BY_KEY: Byte = 0
        /** Store one complete settings object. */
        const val WHOLE: Byte = 1
    }
}

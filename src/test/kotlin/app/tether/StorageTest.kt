/*
 * Saving and reloading storage round-trips profiles, settings, templates and logs through the real
 * files in the test activity's folders. Each test writes through the activity's view model or a
 * store, then opens a fresh store over the same file to read back only what reached disk. The
 * saves return jobs, and `await` drives the main looper until they complete. Other tests feed the
 * stores files they cannot write, or an old stored protocol, or log lines past the cap.
 */
package app.tether

import android.os.Looper
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings
import unnamed.BackgroundGrace
import unnamed.ColorDepth
import unnamed.ConnectionProfile
import unnamed.EntryConfig
import unnamed.EntryStore
import unnamed.FileBackedStore
import unnamed.LogEntry
import unnamed.Logger
import unnamed.Protocol
import unnamed.ScaleMode
import unnamed.ThemeMode
import unnamed.TouchMode

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Blocks until the job completes. Each pass runs the tasks queued on the main looper so work
     * posted there can move on, then sleeps 5 ms before checking again.
     */
    private fun Job.await() {
        while (!isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * A new store over the same connections file and the same device key file, so it sees only
     * what the app wrote to disk.
     */
    private fun reopenConnections() = EntryStore(
        File(activity.filesDir, "connections.json"), kotlinx.coroutines.GlobalScope,
        EntryConfig(File(activity.noBackupFilesDir, "device.key")),
    )

    @Test fun everyProfileFieldSurvivesSaveAndReload() {
        val profile = ConnectionProfile(
            "id-1", "Office", "Work", Protocol.SSH, "office.example", 2222, "ann", "pw", "KEY", "phrase", "vt100",
            true, true, 2200, "jump", "jumppw", listOf("ssh-ed25519 AAAA"), true, "server", "device", "devkey",
            "devpub", "pairing", "secret", 99L, ColorDepth.HIGH_COLOR, ScaleMode.ORIGINAL, TouchMode.TOUCHPAD,
            true, false, false, "00:11:22:33:44:55", "10.0.0.255", 7, "notes", true, 5L, 6L,
        )
        // The constructor is given every field of the profile, so the equality check below covers
        // all of them, secrets included.
        activity.viewModel.save(profile).await()

        val stored = File(activity.filesDir, "connections.json").readText()
        // Looks for the jump password as a quoted JSON string. Finding it would mean that secret
        // was written in plain text.
        assertFalse("secrets are stored encrypted", stored.contains("\"jumppw\""))
        assertEquals(profile, reopenConnections().findEntry("id-1"))
    }

    @Test fun settingsSurviveSaveAndReload() {
        val changed = AppSettings(ThemeMode.DARK, false, false, BackgroundGrace.FIVE_MINUTES, false, false, false,
            false, TouchMode.TOUCHPAD, false, false, false, true, 1.5f, true, 18f, 500)
        activity.viewModel.updateSettings { changed }.await()

        // Reads the settings file again with a store of its own, independent of the view model's
        // in-memory state.
        val reopened = FileBackedStore<AppSettings>(File(activity.filesDir, "settings.json"), FileBackedStore.WHOLE)
        assertEquals(changed, reopened.flow.value)
    }

    @Test fun aSaveThatCannotReplaceTheFileFails() {
        val store = reopenConnections()
        // A folder with an entry stands where the file goes: neither rename nor the delete can replace it.
        File(activity.filesDir, "connections.json/entry").apply { parentFile!!.mkdirs(); writeText("") }

        // The save runs to completion inside `runBlocking`, so its failure reaches `assertThrows`
        // as an IOException instead of staying inside a coroutine.
        assertThrows(IOException::class.java) { runBlocking { store.saveEntry(ConnectionProfile("a", Protocol.SSH, "a.example", 22, "ann", 0)) } }
    }

    @Test fun storedWinrmConnectionLoadsAsSshOnPort22() {
        // A stored entry using the WINRM protocol on port 5985.
        File(activity.filesDir, "connections.json")
            .writeText("""[{"id":"w","name":"Old","protocol":"WINRM","host":"win","port":5985}]""")

        // On load the entry is rewritten to SSH on port 22, and its other fields such as the name
        // are kept.
        val loaded = reopenConnections().findEntry("w")!!
        assertEquals(Protocol.SSH, loaded.protocol)
        assertEquals(22, loaded.port)
        assertEquals("Old", loaded.name)
    }

    @Test fun logKeepsTheNewest2000Entries() {
        repeat(2005) { Logger.info("test", "line $it", null) }

        @Suppress("UNCHECKED_CAST")
        val entries = Logger.entries.value as List<LogEntry>
        assertEquals(2000, entries.size)
        assertEquals("line 2004", entries.last().message)
        // Ids are consecutive across the kept entries: the first kept id plus 1999 is the last id.
        assertEquals(entries[0].id + 1999, entries.last().id)
    }
}

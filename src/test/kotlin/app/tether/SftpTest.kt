/*
 * Tests the SFTP browser against files on the loopback SSH server's root directory. Before each
 * test, a small tree is written (docs/a.txt, docs/inner/b.txt), an SSH session is connected, and
 * the browser is opened from the session's menu. select ticks a row's check box and enter fills an
 * input dialog's field. Transfers answer the document picker through Robolectric's shadow activity
 * with FolderDocuments URIs, then compare files on both sides. Directories show with a trailing
 * slash.
 */
package app.tether

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.with

/** The SFTP browser, opened from an SSH session's menu, against the loopback server's files. */
@RunWith(RobolectricTestRunner::class)
class SftpTest {
    /**
     * A new driver and server for each test; end() disconnects, releases the screen and closes the
     * server.
     */
    private val ssh = SshSessionDriver(LoopbackSsh())
    private val screen = ssh.screen
    private val root = ssh.server.root

    @After fun end() = ssh.end()

    @Before fun openBrowser() {
        // mkdirs creates both docs and docs/inner.
        File(root, "docs/inner").mkdirs()
        File(root, "docs/a.txt").writeText("alpha")
        File(root, "docs/inner/b.txt").writeText("bravo")
        ssh.connect()
        ssh.connected()
        screen.click("More options")
        screen.click("File transfer")
        screen.until { "docs/" in screen.texts() }
    }

    private fun subtree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::subtree)

    /** Ticks the check box of the row that shows [name]. */
    private fun select(name: String) {
        // The last matching clickable in tree order is taken as the file's row.
        val row = screen.nodes().last { SemanticsActions.OnClick in it.config && subtree(it).any { n -> name in screen.texts(n) } }
        // The check box is the first node in the row's subtree with a toggle state, clicked
        // through its own OnClick.
        val box = subtree(row).first { SemanticsProperties.ToggleableState in it.config }
        box.config[SemanticsActions.OnClick].action!!.invoke()
        screen.idle()
    }

    /** Types [text] into the open input dialog's field. */
    private fun enter(text: String) {
        val field = screen.nodes().last {
            // Skips the terminal's keyboard field, whose text starts with a zero-width space (see
            // SshSessionDriver.typeKeys), so the dialog's field is found.
            SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.EditableText)?.text?.startsWith("\u200b") != true
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        screen.idle()
    }

    @Test fun listsOpensGoesUpMakesRenamesAndDeletes() {
        screen.click("docs/")
        // "/docs" is the current path shown after entering the folder.
        screen.until { "a.txt" in screen.texts() && "inner/" in screen.texts() && "/docs" in screen.texts() }
        screen.click("Up")
        screen.until { "docs/" in screen.texts() && "a.txt" !in screen.texts() }

        screen.click("New folder")
        enter("made")
        screen.click("Create")
        screen.until { "made/" in screen.texts() }
        assertTrue(File(root, "made").isDirectory)

        select("made/")
        screen.click("Rename")
        enter("renamed")
        // The second "Rename" is the dialog's confirm button, found as the last match in tree
        // order.
        screen.click("Rename")
        screen.until { "renamed/" in screen.texts() && "made/" !in screen.texts() }
        // Checks the rename on the server's disk: "made" is gone and "renamed" sits beside "docs".
        assertEquals(listOf("docs", "renamed"), root.list()!!.sorted())

        select("docs/")
        screen.click("Delete")
        screen.until { "Delete?" in screen.texts() }
        // Confirms in the dialog that the first "Delete" opened.
        screen.click("Delete")
        screen.until { "docs/" !in screen.texts() }
        assertFalse(File(root, "docs").exists())
        screen.click("More options")
        screen.click("Close file transfer")
        screen.until { "Files on remote machine" !in screen.texts() }
    }

    /** Answers the picker that the browser started, as the user's choice of [data]. */
    private fun pick(data: Intent) {
        val activity = shadowOf(ssh.activity)
        // Waits because the picker is started only after the click has been handled.
        screen.until { activity.peekNextStartedActivityForResult() != null }
        // Consumes the started intent and delivers RESULT_OK with the chosen data back to the
        // activity.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        screen.idle()
    }

    @Test fun downloadsAFolderIntoAPickedFolder() {
        FolderDocuments.install()
        select("docs/")
        screen.click("Download")
        pick(Intent().setData(FolderDocuments.tree()))
        // One item, because the whole folder counts as one, although it copies two files in two
        // levels.
        screen.until { "Downloaded 1 item(s)." in screen.texts() }
        assertEquals("alpha", File(FolderDocuments.root, "docs/a.txt").readText())
        assertEquals("bravo", File(FolderDocuments.root, "docs/inner/b.txt").readText())
    }

    @Test fun uploadsTwoPickedDocuments() {
        FolderDocuments.install()
        // 100,000 bytes in a repeating pattern (index 40 gives 280, stored as 24), so a shifted or
        // truncated copy would not match.
        val bytes = ByteArray(100_000) { (it * 7).toByte() }
        File(FolderDocuments.root, "one.txt").writeText("first")
        File(FolderDocuments.root, "two.bin").writeBytes(bytes)
        screen.click("Upload files")
        // Two documents picked at once arrive as ClipData with one item per URI.
        val picked = ClipData.newRawUri("", FolderDocuments.document("one.txt")).apply { addItem(ClipData.Item(FolderDocuments.document("two.bin"))) }
        pick(Intent().apply { clipData = picked })
        // Both files land in "/", the browser's current directory.
        screen.until { "Pasted 2 item(s) to /." in screen.texts() && "two.bin" in screen.texts() }
        assertEquals("first", File(root, "one.txt").readText())
        assertArrayEquals(bytes, File(root, "two.bin").readBytes())
    }

    @Test fun cancelStopsATransferMidway() {
        FolderDocuments.install()
        // 256 shl 20 is 268,435,456 bytes (256 MiB), large enough that Cancel can arrive
        // mid-transfer.
        val size = 256L shl 20
        java.io.RandomAccessFile(File(root, "big.bin"), "rw").use { it.setLength(size) }
        // The file was created after the listing loaded, so the browser must reload to show it.
        screen.click("Reload")
        screen.until { "big.bin" in screen.texts() }
        select("big.bin")
        ssh.viewModel.updateSettings { it.with(showSessionStats = true) }
        screen.click("Download")
        pick(Intent().setData(FolderDocuments.tree()))
        screen.until { "Cancel" in screen.texts() }
        // The statistics caption shows the running transfer's share, and drops it when the transfer ends.
        screen.until { screen.texts().any { it.startsWith("SSH \u00b7 ") && it.endsWith("%") } }
        screen.click("Cancel")
        screen.until { "Cancelled." in screen.texts() }
        assertFalse(screen.texts().any { it.endsWith("%") })
        // A partial file remains in the picked folder, shorter than the source.
        assertTrue(File(FolderDocuments.root, "big.bin").length() < size)
    }
}

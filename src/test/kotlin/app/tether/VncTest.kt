/*
 * A VNC session runs against a real Xvnc on loopback, started through the app's own screens. The
 * tests then watch X clients such as xev and xclip to see what reached the desktop. The server is
 * created lazily with the desktop width current at first use, so a test can change the width
 * before connecting. Tests that never touch the server do not start it, and `stop` closes it only
 * when it was started. `remoteScreen` and `tap` turn desktop coordinates into touch events on the
 * activity's window.
 */
package app.tether

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ConnectionProfile
import unnamed.FailedStatus
import unnamed.GameConnection
import unnamed.Protocol
import unnamed.ScaleMode
import unnamed.TouchMode
import unnamed.copy

/** The VNC session from the app's start against a real loopback Xvnc. */
@RunWith(RobolectricTestRunner::class)
class VncTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val screen = Screen(activity)
    private val viewModel get() = activity.viewModel
    private var desktopWidth = 800
    /**
     * Reads `desktopWidth` only when first evaluated, so the width must be set before anything
     * uses `server`.
     */
    private val started = lazy { LoopbackXvnc("secret12", desktopWidth) }
    private val server by started

    @After fun stop() {
        viewModel.openSessions.value.forEach { viewModel.disconnect(it) }
        screen.release()
        if (started.isInitialized()) server.close()
    }

    /** Saves a VNC connection to the loopback server with [password], opens it from its details and returns the session. */
    private fun connect(password: String): GameConnection {
        // The empty user name and 0 are passed as given. The password sets the VNC password tried
        // at sign-in.
        val profile = ConnectionProfile("x", Protocol.VNC, "127.0.0.1", server.port, "", 0).copy(name = "Desk", password = password)
        // The returned job is not awaited; the wait below polls the connection list instead.
        viewModel.save(profile)
        screen.until { viewModel.connections.value.isNotEmpty() }
        screen.click("Desk")
        screen.click("Connect")
        screen.until { viewModel.shownSession.value != null }
        return viewModel.shownSession.value as GameConnection
    }

    /**
     * Connects with the server's password and waits for the first framebuffer update.
     */
    private fun connected(): GameConnection = connect("secret12").also { session -> screen.until { session.framebufferVersion.value >= 1 } }

    /** What an X client prints while it runs, read on a thread of its own. */
    private fun watch(vararg command: String): StringBuffer {
        // A StringBuffer, because the reader thread appends while the test thread reads.
        val output = StringBuffer()
        val client = server.start(*command)
        thread(isDaemon = true) { client.inputStream.bufferedReader().forEachLine { output.append(it).append('\n') } }
        Thread.sleep(1000) // xev selects its events before anything happens (it prints nothing until then)
        return output
    }

    /** The remote screen's area: between the top bar and the keyboard field. */
    private fun remoteScreen(): android.graphics.RectF {
        val nodes = screen.nodes()
        // The top bar is taken as the containers whose top edge is at 0; the remote screen starts
        // at the lowest of their bottoms.
        val top = nodes.filter { SemanticsProperties.IsContainer in it.config && it.boundsInWindow.top == 0f }
            .minOf { it.boundsInWindow.bottom }
        // The first node that accepts text is the keyboard field, and it bounds the area below and
        // gives its width.
        val field = nodes.first { SemanticsActions.SetText in it.config }.boundsInWindow
        return android.graphics.RectF(0f, top, field.width, field.top)
    }

    private fun tap(viewX: Float, viewY: Float) {
        val view = activity.window.decorView
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, dispatched to the window's decor view.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, viewX, viewY, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, viewX, viewY, 0))
    }

    @Test fun signsInAndShowsTheServersDesktop() {
        val framebuffer = connected().framebuffer.value!!
        assertEquals(listOf(800, 600), listOf(framebuffer.width, framebuffer.height))
        assertTrue("Desk" in screen.texts())
    }

    @Test fun aWrongPasswordShowsTheServersReason() {
        val session = connect("wrong")
        screen.until { "Authentication failure" in screen.texts() }
        assertTrue(session.status.value is FailedStatus)
        assertTrue("Reconnect" in screen.texts())
    }

    @Test fun aTapClicksAtTheMappedPointAndTypedLettersReachTheDesktop() {
        connected()
        val events = watch("xev", "-root", "-event", "button", "-event", "keyboard")
        // The desktop fits the remote screen's width and is centred in its height.
        val area = remoteScreen()
        val scale = area.width() / 800f
        // With an 800×600 desktop, point (200,150) maps to x = 200 × scale and y = top + (height −
        // 600 × scale) / 2 + 150 × scale. For example, at scale 0.5 the x is 100.
        tap(200 * scale, area.top + (area.height() - 600 * scale) / 2 + 150 * scale)
        screen.until { "ButtonRelease" in events }
        // xev reports the press at desktop root (200,150) with button 1 and no modifiers.
        assertTrue(events.toString(), Regex("root:\\(200,150\\),\\s+state 0x0, button 1").containsMatchIn(events))

        // Sets the field's text directly. The test expects only the final q to reach the desktop
        // as a key.
        screen.nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("\u200b\u200bq"))
        screen.until { "KeyRelease" in events }
        assertTrue(events.toString(), "(keysym 0x71, q)" in events)
    }

    @Test fun theClipboardGoesBothWays() {
        connected()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val copy = server.start("xclip", "-selection", "clipboard", "-i")
        // Closing the stream ends xclip's input, so it takes the text as the desktop's clipboard.
        copy.outputStream.use { it.write("from the desktop".toByteArray()) }
        screen.until { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "from the desktop" }

        clipboard.setPrimaryClip(ClipData.newPlainText("note", "from the phone"))
        // Polled, because `pasted` returns null until xclip answers in time.
        screen.until { pasted() == "from the phone" }
    }

    /** The desktop's clipboard as xclip reads it, or null when it does not answer within a second. */
    private fun pasted(): String? {
        val paste = server.start("xclip", "-o", "-selection", "clipboard")
        // A process that has not exited within a second is destroyed, and null is returned.
        if (!paste.waitFor(1, TimeUnit.SECONDS)) return null.also { paste.destroy() }
        return paste.inputStream.bufferedReader().readText()
    }

    @Test fun anUltrawideDesktopShowsOneScreenAndTheChoicesAreKept() {
        desktopWidth = 1920 // 1920×600 splits into two screens of 960
        connected()
        val events = watch("xev", "-root", "-event", "button")
        screen.click("More options")
        screen.click("Screen 2")
        val area = remoteScreen()
        // Screen 2 covers desktop x 960 to 1919, so the middle of the area maps to 960 + 480 =
        // 1440, and y to 600 / 2 = 300.
        tap(area.centerX(), area.centerY())
        screen.until { "ButtonRelease" in events }
        assertTrue(events.toString(), "root:(1440,300)" in events)

        screen.click("More options")
        screen.click("Original size")
        screen.click("More options")
        screen.click("Touch mode: Direct touch")
        // The view options are written back to the saved connection; after this item its touch
        // mode is expected to read TOUCHPAD.
        screen.until { viewModel.connections.value.single().touchMode == TouchMode.TOUCHPAD }
        assertEquals(ScaleMode.ORIGINAL, viewModel.connections.value.single().scaleMode)
    }

    @Test fun theEditorAsksForTheSshSignInOfTheVncFileTransfer() {
        screen.click("New connection")
        screen.click("VNC")
        // For VNC, the private key field is hidden until file transfer is turned on.
        assertFalse("Private key" in screen.texts())
        screen.click("File transfer (SFTP)")
        screen.type("Name", "Files")
        screen.type("Private key", "KEY")
        screen.type("SSH user name", "ann")
        screen.click("Save")
        screen.until { viewModel.connections.value.isNotEmpty() }
        val saved = viewModel.connections.value.single()
        // The switch, the key and the SSH user name are all saved on the connection.
        assertEquals(listOf(true, "KEY", "ann"), listOf(saved.enableFileTransfer, saved.privateKey, saved.sshUsername))
    }
}

/*
 * Checks what each app setting changes on screen and in the window, through a real MainActivity
 * under Robolectric. settings applies a change and waits until the view model holds it. open
 * connects a loopback profile and waits for the session screen, and connectedVnc pairs it with a
 * minimal in-test VNC server to get a connected session. Sessions that fail at once come from
 * closedPort. The activity is reached through a controller, so one test can recreate it and
 * another can pause and resume it. Teardown disconnects every open session before releasing the
 * screen.
 */
package app.tether

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.AppSettings
import unnamed.BackgroundGrace
import unnamed.ConnectionProfile
import unnamed.ConnectedStatus
import unnamed.FailedStatus
import unnamed.Protocol
import unnamed.Template
import unnamed.TemplateStore
import unnamed.ThemeMode
import unnamed.copy
import unnamed.with

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val templatesFile = File(RuntimeEnvironment.getApplication().filesDir, "templates.json")
    /**
     * Lazy, so the activity is built only when a test first touches it; the controller is kept so
     * that tests can recreate, pause and resume the activity.
     */
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    /**
     * A getter, not a stored value, so after controller.recreate() it returns the new activity.
     */
    private val activity get() = controller.get()
    /**
     * Bound to the first activity only; after a recreate the test builds a new Screen.
     */
    private val screen by lazy { Screen(activity) }
    private val viewModel get() = activity.viewModel
    private val loopback = InetAddress.getLoopbackAddress().hostAddress!!

    /** Ends the sessions (their once-a-second statistics would keep the main looper busy), then releases the screen. */
    @After fun idle() {
        viewModel.openSessions.value.forEach(viewModel::disconnect)
        screen.release()
    }

    private fun settings(change: (AppSettings) -> AppSettings) {
        // The target value is computed once from the current settings, so the wait below compares
        // against a fixed value even if the flow changes in between.
        val next = change(viewModel.settings.value)
        viewModel.updateSettings { next }
        // until idles the main looper between checks, which lets the update reach the settings
        // flow.
        screen.until { viewModel.settings.value == next }
    }

    /** A port where nothing listens: an SSH session there fails at once. */
    private fun closedPort() = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }

    /** A loopback VNC server that lets one client in without a password and then shows a still 4×4 screen. */
    private fun vncServer(): Int {
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // A daemon thread, so a client that never disconnects cannot keep the test JVM alive.
        thread(isDaemon = true) {
            // Errors from a client dropping mid-handshake are swallowed, and the server socket
            // still closes afterwards.
            runCatching {
                server.accept().use { socket ->
                    val input = DataInputStream(socket.getInputStream())
                    val out = DataOutputStream(socket.getOutputStream())
                    // RFB protocol version 3.8 greeting; the client answers with its own 12-byte
                    // version string.
                    out.write("RFB 003.008\n".toByteArray())
                    input.readFully(ByteArray(12))
                    out.write(byteArrayOf(1, 1)) // one security type: None
                    input.readByte()
                    out.writeInt(0) // security result: OK
                    input.readByte() // ClientInit
                    // ServerInit follows: width 4 and height 4, which the statistics caption later
                    // shows as "4×4", then the pixel format and a desktop name of length zero.
                    out.writeShort(4)
                    out.writeShort(4)
                    out.write(byteArrayOf(32, 24, 0, 1, 0, -1, 0, -1, 0, -1, 16, 8, 0, 0, 0, 0))
                    out.writeInt(0)
                    // Reads and discards the client's messages until it closes the socket and
                    // never sends a framebuffer update, so the screen stays still.
                    while (input.read() >= 0) Unit
                }
            }
            server.close()
        }
        // Returned before the thread accepts; the backlog of 1 lets the app's connect wait in the
        // queue.
        return server.localPort
    }

    private fun open(protocol: Protocol, port: Int): ConnectionProfile {
        val profile = ConnectionProfile("s", protocol, loopback, port, "ann", 0).copy(name = "Lab")
        viewModel.connect(profile)
        // "Back to connections" appears only on the session screen, so this waits for the session
        // to be shown, whether or not it connects.
        screen.until { "Back to connections" in screen.texts() }
        return profile
    }

    private fun connectedVnc() {
        open(Protocol.VNC, vncServer())
        screen.until { viewModel.shownSession.value?.status?.value == ConnectedStatus }
    }

    /**
     * Native graphics mode makes View.draw produce real pixels, which the luminance check needs.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun darkThemeGivesTheDarkColourScheme() {
        fun background(): Int {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap.getPixel(view.width / 2, view.height / 2)
        }
        // Averages the three channels to 0..255; pure white gives 255 and pure black 0, against
        // the thresholds of 200 and 60 below.
        fun luminance(color: Int) = (Color.red(color) + Color.green(color) + Color.blue(color)) / 3
        screen.click("Settings")
        settings { it.with(themeMode = ThemeMode.LIGHT) }
        assertTrue(luminance(background()) > 200)
        settings { it.with(themeMode = ThemeMode.DARK) }
        // Lets a frame pass so that the dark scheme is drawn before the pixel is read.
        screen.idle()
        assertTrue(luminance(background()) < 60)
    }

    @Test fun sessionWindowBlocksScreenshotsAndKeepsTheScreenOnAsSet() {
        fun flags() = activity.window.attributes.flags
        open(Protocol.SSH, closedPort())
        // Masks out both flags; a shown session sets both by default.
        assertEquals(FLAG_SECURE or FLAG_KEEP_SCREEN_ON, flags() and (FLAG_SECURE or FLAG_KEEP_SCREEN_ON))
        screen.click("Back to connections")
        assertEquals(0, flags() and (FLAG_SECURE or FLAG_KEEP_SCREEN_ON))

        settings { it.with(blockScreenshots = false) }
        // single() holds because the failed SSH session is still open after going back to the
        // list.
        viewModel.showSession(viewModel.openSessions.value.single())
        screen.idle()
        assertEquals(FLAG_KEEP_SCREEN_ON, flags() and (FLAG_SECURE or FLAG_KEEP_SCREEN_ON))
        settings { it.with(keepScreenOn = false, blockScreenshots = true) }
        assertEquals(FLAG_SECURE, flags() and (FLAG_SECURE or FLAG_KEEP_SCREEN_ON))
    }

    @Test fun terminalUsesTheFontSizeSetting() {
        settings { it.with(terminalFontSizeSp = 20f) }
        open(Protocol.SSH, closedPort())
        // Collects the font size of each node that can report a text layout, keeping only
        // monospace text, which is the terminal's.
        val sizes = screen.nodes().filter { SemanticsActions.GetTextLayoutResult in it.config }.mapNotNull { node ->
            val results = mutableListOf<TextLayoutResult>()
            node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(results)
            results.firstOrNull()?.layoutInput?.style?.takeIf { it.fontFamily == FontFamily.Monospace }?.fontSize?.value
        }
        // Fails with a plain message when no terminal text was found, before the set comparison.
        assertTrue(sizes.isNotEmpty())
        assertEquals(setOf(20f), sizes.toSet())
    }

    @Test fun statisticsCaptionFollowsItsSetting() {
        settings { it.with(showSessionStats = true) }
        connectedVnc()
        screen.until { screen.texts().any { it.startsWith("VNC · 4×4") && it.endsWith(" kbit/s") } }
        settings { it.with(showSessionStats = false) }
        // Checked without waiting: settings already waited for the update, and texts() idles the
        // looper.
        assertFalse(screen.texts().any { it.endsWith(" kbit/s") })
    }

    @Test fun disconnectAsksOnlyWhenSetAndConnectedFromBothPlaces() {
        fun disconnectAfterAsking() {
            screen.click("Disconnect")
            screen.until { "Disconnect?" in screen.texts() }
            // This click hits the dialog's button: both buttons show "Disconnect", but the
            // dialog's window comes later in tree order, so it is the last innermost match.
            screen.click("Disconnect")
            screen.until { viewModel.openSessions.value.isEmpty() }
        }
        connectedVnc()
        disconnectAfterAsking()
        // The Open sessions row of the Connections tab.
        connectedVnc()
        screen.click("Back to connections")
        screen.until { "Open sessions" in screen.texts() }
        disconnectAfterAsking()

        open(Protocol.SSH, closedPort())
        screen.until { viewModel.shownSession.value?.status?.value is FailedStatus }
        // A failed session is not connected, so it closes without the dialog.
        screen.click("Disconnect")
        assertTrue(viewModel.openSessions.value.isEmpty())
        settings { it.with(confirmDisconnect = false) }
        connectedVnc()
        screen.click("Disconnect")
        assertTrue(viewModel.openSessions.value.isEmpty())
        assertFalse("Disconnect?" in screen.texts())
    }

    @Test fun eraseAllDataEmptiesConnectionsTemplatesAndTrustedServers() {
        runBlocking { TemplateStore(templatesFile).save(Template(id = "t", name = "Greeting", text = "hello")) }
        // The stored host key is what Settings lists as a trusted server under "office.example".
        viewModel.save(ConnectionProfile("a", Protocol.SSH, "office.example", 22, "ann", 0).copy(name = "Office", sshHostKeys = listOf("office.example ssh-ed25519 AAAA")))
        screen.until { viewModel.connections.value.any { it.id == "a" } }
        screen.click("Settings")
        screen.until { "office.example" in screen.texts() }
        screen.click("Erase")
        screen.until { "Erase all data?" in screen.texts() }
        // The second "Erase" is the confirmation dialog's button, chosen as the last match in tree
        // order.
        screen.click("Erase")
        screen.until { viewModel.connections.value.none { it.id == "a" } && "office.example" !in screen.texts() }
        // A fresh store reads the file again, so this waits for the erase to reach disk.
        screen.until { TemplateStore(templatesFile).templates.value.isEmpty() }
        screen.click("Templates")
        assertFalse("Greeting" in screen.texts())
    }

    @Test fun aRotationKeepsTheOpenSessionsShown() {
        connectedVnc()
        val session = viewModel.shownSession.value
        screen.release() // the new window is laid out with frames as they come
        controller.recreate()
        // A new Screen is needed for the recreated activity; its constructor pauses frames again.
        val rotated = Screen(activity)
        rotated.until { "Back to connections" in rotated.texts() }
        // Runs a second of main-looper time before checking that the same session object survived
        // with its status.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(session), viewModel.openSessions.value)
        assertEquals(ConnectedStatus, session!!.status.value)
        rotated.click("Back to connections")
        rotated.until { "Open sessions" in rotated.texts() }
    }

    @Test fun backgroundDisconnectWaitsForTheChosenDelay() {
        fun wait(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        settings { it.with(backgroundGrace = BackgroundGrace.ONE_MINUTE) }
        connectedVnc()
        controller.pause().stop()
        // 50 seconds in the background is under the one-minute grace, so the session should
        // survive.
        wait(50)
        controller.restart().resume()
        wait(20)
        assertEquals(1, viewModel.openSessions.value.size)

        controller.pause().stop()
        // 61 seconds passes the 60-second grace, so the session is closed while the activity is
        // stopped.
        wait(61)
        assertTrue(viewModel.openSessions.value.isEmpty())
        // The activity is resumed again so that teardown runs against a started activity.
        controller.restart().resume()
    }
}

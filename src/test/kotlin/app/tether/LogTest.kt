package app.tether

import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ConnectionProfile
import unnamed.Logger
import unnamed.Protocol
import unnamed.copy

@RunWith(RobolectricTestRunner::class)
class LogTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val screen = Screen(activity)

    @After fun idle() = screen.release()

    private fun entries() = Logger.logSink.value as List<*>

    /** Connects from the connection's details to a loopback port that nothing listens on; the session screen shows its failure. */
    private fun failedConnection() {
        val port = ServerSocket(0).use { it.localPort }
        val profile = ConnectionProfile("lab", Protocol.VNC, "localhost", port, "ann", 0).copy(name = "Lab")
        activity.viewModel.save(profile)
        screen.until { "Lab" in screen.texts() }
        screen.click("Lab")
        screen.click("Connect")
        screen.until { "Show log" in screen.texts() }
    }

    private fun refused(texts: List<String>) = texts.any { it.startsWith("Connection failed: The host refused the connection") }

    @Test fun aFailedConnectionShowsInTheLogTab() {
        failedConnection()
        screen.click("Back to connections")
        screen.click("Log")
        screen.until { refused(screen.texts()) }
        assertTrue("ERROR" in screen.texts())
    }

    @Test fun aFailedSessionsShowLogListsItsLines() {
        Logger.info("Other", "Another connection's line", "other")
        failedConnection()
        screen.click("Show log")
        screen.until { refused(screen.texts()) }
        val texts = screen.texts()
        assertTrue(texts.toString(), "Log" in texts && texts.any { it.startsWith("Connecting to localhost:") })
        assertFalse("Another connection's line" in texts)
        screen.click("Close log")
        screen.until { "Close log" !in screen.texts() }
    }

    @Test fun problemsOnlySearchAndClearWorkOnTheLiveLog() {
        screen.click("Log")
        Logger.info("Lab", "Connected to alpha", null)
        Logger.warn("Lab", "Slow link to beta", null)
        screen.until { "Connected to alpha" in screen.texts() && "Slow link to beta" in screen.texts() }

        screen.click("Problems only")
        screen.until { "Connected to alpha" !in screen.texts() }
        assertTrue("Slow link to beta" in screen.texts())
        screen.click("Problems only")

        screen.type("Search the log", "ALPHA")
        screen.until { "Slow link to beta" !in screen.texts() }
        assertTrue("Connected to alpha" in screen.texts())
        screen.click("Clear search")
        screen.until { "Slow link to beta" in screen.texts() }

        screen.click("Clear log")
        screen.until { "Connected to alpha" !in screen.texts() }
        assertTrue(entries().isEmpty())
    }

    @Test fun followKeepsTheNewestInViewAndDetailsShowWholeEntries() {
        screen.click("Log")
        repeat(60) { Logger.info("Lab", "Line $it", null) }
        screen.until { "Line 59" in screen.texts() }
        screen.click("Follow")
        Logger.info("Lab", "Line 60", null)
        repeat(10) { screen.idle() }
        assertFalse("Line 60" in screen.texts())
        screen.click("Follow")
        screen.until { "Line 60" in screen.texts() }

        Logger.error("Lab", "Refused", IllegalStateException("port closed"), "session-1")
        screen.until { screen.texts().any { it.startsWith("Refused (java.lang.IllegalStateException: port closed") } }
        assertFalse("session-1" in screen.texts())
        screen.click("Details")
        screen.until { "session-1" in screen.texts() }
        assertTrue(screen.texts().any { it.startsWith("Refused (") && "\tat " in it })
    }
}

/*
 * Drives the Test and Wake up actions of a saved connection's details through the real activity
 * under Robolectric, against loopback sockets that the tests open themselves. Each test saves a
 * profile named Office and opens its details through openDetails, clicks an action, then waits on
 * the screen's texts. Reachability uses a listening or an already closed TCP port. Wake up points
 * the broadcast address and port at a local UDP socket, so the test can read the packet that was
 * sent.
 */
package app.tether

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ConnectionProfile
import unnamed.Protocol
import unnamed.copy

/** Test and Wake up on a connection's details, at Robolectric's phone width (the list pane hides while they show). */
@RunWith(RobolectricTestRunner::class)
class NetworkActionsTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val screen = Screen(activity)
    private val viewModel get() = activity.viewModel

    @After fun idle() = screen.release()

    /** Saves [profile] and opens its details. */
    private fun openDetails(profile: ConnectionProfile) {
        viewModel.save(profile)
        screen.until { "Office" in screen.texts() }
        screen.click("Office")
        // "Search connections" belongs to the list pane, so its absence confirms that the details
        // replaced it rather than showing beside it.
        screen.until { "Duplicate" in screen.texts() && "Search connections" !in screen.texts() }
    }

    private fun profile(port: Int) =
        ConnectionProfile("a", Protocol.SSH, "127.0.0.1", port, "ann", 0).copy(name = "Office")

    @Test fun testShowsReachableWhileTheDetailsAreOpen() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            openDetails(profile(server.localPort))
            screen.click("Test")
            // The message is matched only up to the opening parenthesis; anything after it is not
            // checked.
            screen.until { screen.texts().any { it.startsWith("127.0.0.1 is reachable on port ${server.localPort} (") } }
            assertTrue(screen.isEnabled("Test"))
            assertTrue("Duplicate" in screen.texts())
        }
    }

    @Test fun testOfAClosedPortShowsNotReachable() {
        // The socket closes as soon as its port is read, so nothing listens there when the action
        // connects.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        openDetails(profile(port))
        screen.click("Test")
        screen.until { screen.texts().any { it.startsWith("Not reachable: ") } }
    }

    @Test fun wakeUpSendsTheMagicPacket() {
        DatagramSocket(0, InetAddress.getLoopbackAddress()).use { socket ->
            socket.soTimeout = 5_000
            // The MAC mixes upper and lower case, so the test also covers reading hex digits in
            // either case.
            openDetails(profile(22).copy(macAddress = "00:11:22:aa:BB:cc", wolBroadcast = "127.0.0.1", wolPort = socket.localPort))
            screen.click("Wake up")
            val packet = DatagramPacket(ByteArray(200), 200)
            socket.receive(packet)
            val mac = listOf(0x00, 0x11, 0x22, 0xaa, 0xbb, 0xcc).map { it.toByte() }
            // The magic packet is six 0xFF bytes followed by the 6-byte MAC repeated 16 times: 6 +
            // 96 = 102 bytes, compared against only the received length.
            assertEquals(List(6) { 0xFF.toByte() } + List(16) { mac }.flatten(), packet.data.take(packet.length))
            screen.until { "Wake-on-LAN packet sent." in screen.texts() }
        }
    }

    /**
     * "00:11:22:aa:bb" has five groups instead of six.
     */
    @Test fun wakeUpWithAnUnreadableMacShowsTheError() {
        openDetails(profile(22).copy(macAddress = "00:11:22:aa:bb", wolBroadcast = "127.0.0.1"))
        screen.click("Wake up")
        screen.until { "The MAC address \"00:11:22:aa:bb\" is not valid." in screen.texts() }
    }

    @Test fun theMessageOutlivesTheDetailsPane() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            openDetails(profile(server.localPort))
            screen.click("Test")
            screen.click("Back")
            screen.until { "Search connections" in screen.texts() && screen.texts().any { it.contains(" is reachable on port ") } }
            // The message shows exactly once after going back, not once per pane.
            assertEquals(1, screen.texts().count { it.contains(" is reachable on port ") })
        }
    }
}

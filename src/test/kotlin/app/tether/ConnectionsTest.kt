package app.tether

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ConnectionProfile
import unnamed.Protocol
import unnamed.TouchMode
import unnamed.copy

@RunWith(RobolectricTestRunner::class)
class ConnectionsTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val screen = Screen(activity)
    private val viewModel get() = activity.viewModel

    @After fun idle() = screen.release()

    private fun stored() = viewModel.connectionRepository.entries.value

    private fun saved(id: String, name: String, protocol: Protocol): ConnectionProfile {
        val profile = ConnectionProfile(id, protocol, "$name.example", protocol.standardPort.toInt(), "ann", 0).copy(name = name)
        viewModel.save(profile)
        screen.until { stored().any { it.id == id } }
        return profile
    }

    @Test fun addsAConnectionThroughTheEditor() {
        screen.click("New connection")
        screen.click("SSH")
        screen.type("Name", "Office")
        screen.type("Host", "office.example")
        screen.type("Port", "22x22")
        screen.click("Save")

        screen.until { stored().isNotEmpty() }
        val profile = stored().single()
        assertEquals(listOf("Office", "office.example", "2222", "SSH"), listOf(profile.name, profile.host, profile.port.toString(), profile.protocol.name))
        screen.until { "Office" in screen.texts() }
    }

    @Test fun editsAConnection() {
        saved("a", "Office", Protocol.VNC)
        screen.click("Office")
        screen.click("Edit")
        screen.type("Name", "Lab")
        screen.click("Save")
        screen.until { stored().single().name == "Lab" && "Duplicate" in screen.texts() }

        // Without a touch mode of its own the connection follows the app's default, which the editor shows and keeps.
        screen.click("Edit")
        val texts = screen.texts()
        assertEquals("App default", texts[texts.indexOf("Touch mode") + 1])
        screen.click("Touch mode")
        screen.click("Touchpad")
        screen.click("Save")
        screen.until { stored().single().touchMode == TouchMode.TOUCHPAD }
    }

    @Test fun duplicatesAndDeletesAfterConfirming() {
        saved("a", "Office", Protocol.VNC)
        screen.click("Office")
        screen.click("Duplicate")
        screen.until { stored().size == 2 }
        assertTrue(stored().any { it.name == "Office (copy)" && it.host == "Office.example" })

        screen.click("Delete")
        screen.until { "Delete connection?" in screen.texts() }
        screen.click("Delete")
        screen.until { stored().size == 1 }
        // Back in the list, which shows the one that is left.
        screen.until { "Search connections" in screen.texts() && "Office" in screen.texts() }
        assertFalse("Office (copy)" in screen.texts())
    }

    @Test fun rowMenuDuplicatesAndDeletes() {
        saved("a", "Office", Protocol.SSH)
        screen.click("More options")
        screen.click("Duplicate")
        screen.until { stored().size == 2 }
        screen.until { "Office (copy)" in screen.texts() }
        screen.click("More options")
        screen.click("Delete")
        screen.until { stored().size == 1 }
    }

    @Test fun searchAndProtocolFilterNarrowTheList() {
        saved("a", "Alpha", Protocol.VNC)
        saved("b", "Bravo", Protocol.SSH)
        screen.type("Search connections", "alp")
        screen.until { "Alpha" in screen.texts() && "Bravo" !in screen.texts() }

        screen.click("Clear search")
        screen.click("SSH")
        screen.until { "Bravo" in screen.texts() && "Alpha" !in screen.texts() }
    }

    @Test fun quickConnectReadsTheAddressAndRefusesABlankOne() {
        screen.click("Quick connect")
        assertFalse(screen.isEnabled("Connect"))
        screen.click("SSH")
        screen.type("Address", "ann@[::1]:2222")
        screen.click("Connect")
        screen.until { viewModel.openSessions.value.isNotEmpty() }
        val session = viewModel.openSessions.value.single().settings
        assertEquals(listOf("ann", "::1", 2222, Protocol.SSH), listOf(session.username, session.host, session.port, session.protocol))
        viewModel.disconnect(viewModel.openSessions.value.single())

        screen.click("Quick connect")
        screen.click("SSH")
        screen.type("Address", "bob@127.0.0.1:5999")
        screen.click("Connect")
        screen.until { viewModel.openSessions.value.isNotEmpty() }
        val plain = viewModel.openSessions.value.single().settings
        assertEquals(listOf("bob", "127.0.0.1", 5999), listOf(plain.username, plain.host, plain.port))
        viewModel.disconnect(viewModel.openSessions.value.single())
    }
}

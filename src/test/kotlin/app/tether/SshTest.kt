package app.tether

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ConnectedStatus
import unnamed.ConnectionProfile
import unnamed.Protocol
import unnamed.SshShellSession
import unnamed.copy

/** Drives an SSH session from the app's start against a loopback server. */
open class SshSessionDriver(val server: LoopbackSsh) {
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val screen = Screen(activity)
    val viewModel get() = activity.viewModel

    fun end() {
        viewModel.openSessions.value.forEach { viewModel.disconnect(it) }
        screen.release()
        server.close()
    }

    /** Saves a connection to the server and connects to it from its details. */
    fun connect(password: String = LoopbackSsh.PASSWORD, edit: (ConnectionProfile) -> ConnectionProfile = { it }) {
        val profile = edit(
            ConnectionProfile("s", Protocol.SSH, "127.0.0.1", server.port, LoopbackSsh.USER, 0).copy(name = "Loopback", password = password),
        )
        viewModel.save(profile)
        screen.until { viewModel.connections.value.isNotEmpty() }
        screen.click("Loopback")
        screen.click("Connect")
    }

    val session get() = viewModel.openSessions.value.single() as SshShellSession

    fun connected() = screen.until { session.status.value == ConnectedStatus }

    /** Types [text] into the session's keyboard field, as the on-screen keyboard commits it. */
    fun typeKeys(text: String) {
        val field = screen.nodes().last {
            SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.EditableText)?.text?.startsWith("\u200b") == true
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("\u200b\u200b" + text))
        screen.idle()
    }

    /** Waits until a line of the terminal shows [text]. */
    fun shows(text: String) = try {
        screen.until { screen.texts().any { text in it } }
    } catch (e: IllegalStateException) {
        val shot = session.terminal.snapshot()
        error("terminal: " + (shot.scrollback + shot.lines).joinToString("|") { it.text.trimEnd() } + " rows " + shot.rows)
    }
}

@RunWith(RobolectricTestRunner::class)
class SshTest {
    private val ssh = SshSessionDriver(LoopbackSsh())
    private val screen = ssh.screen

    @After fun end() = ssh.end()

    @Test fun passwordSignInRunsATypedCommand() {
        ssh.connect()
        ssh.connected()
        ssh.typeKeys("echo $((6*7))tether\n")
        ssh.shows("42tether")
    }
}

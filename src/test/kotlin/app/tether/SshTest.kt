/*
 * Runs SSH sessions end to end: SshSessionDriver starts the app, saves a profile for a LoopbackSsh
 * server, connects from the details, types into the terminal and waits on its output. SftpTest
 * reuses the driver. Each test gets its own driver; server() swaps in a server set up differently,
 * ending the previous driver first. The tests cover password sign-in and typed commands, Ctrl+C,
 * failed retries, keyboard-interactive prompts and key sign-in with a passphrase, and they check
 * that a trusted host key is stored only once.
 */
package app.tether

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.jcraft.jsch.JSch
import com.jcraft.jsch.KeyPair
import java.io.ByteArrayOutputStream
import org.apache.sshd.common.config.keys.AuthorizedKeyEntry
import org.apache.sshd.common.config.keys.KeyUtils
import org.apache.sshd.common.config.keys.PublicKeyEntryResolver
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.auth.keyboard.InteractiveChallenge
import org.apache.sshd.server.auth.keyboard.KeyboardInteractiveAuthenticator
import org.apache.sshd.server.auth.pubkey.PublickeyAuthenticator
import org.apache.sshd.server.session.ServerSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ConnectedStatus
import unnamed.ConnectionProfile
import unnamed.LogEntry
import unnamed.Logger
import unnamed.Protocol
import unnamed.SshShellSession
import unnamed.copy

/** Drives an SSH session from the app's start against a loopback server. */
open class SshSessionDriver(val server: LoopbackSsh) {
    /**
     * Built as soon as the driver is constructed, so every test starts on a fresh activity.
     */
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val screen = Screen(activity)
    val viewModel get() = activity.viewModel

    fun end() {
        // Sessions close before the screen is released and the server shuts down.
        viewModel.openSessions.value.forEach { viewModel.disconnect(it) }
        screen.release()
        server.close()
    }

    /** Saves a connection to the server and connects to it from its details. */
    fun connect(password: String = LoopbackSsh.PASSWORD, edit: (ConnectionProfile) -> ConnectionProfile = { it }) {
        // edit lets a test change the profile, for example to add a key, before it is saved.
        val profile = edit(
            ConnectionProfile("s", Protocol.SSH, "127.0.0.1", server.port, LoopbackSsh.USER, 0).copy(name = "Loopback", password = password),
        )
        viewModel.save(profile)
        screen.until { viewModel.connections.value.isNotEmpty() }
        screen.click("Loopback")
        screen.click("Connect")
    }

    /**
     * single() throws unless exactly one session is open.
     */
    val session get() = viewModel.openSessions.value.single() as SshShellSession

    fun connected() = screen.until { session.status.value == ConnectedStatus }

    /** Types [text] into the session's keyboard field, as the on-screen keyboard commits it. */
    fun typeKeys(text: String) {
        // The terminal's keyboard field is recognised by its leading zero-width space.
        val field = screen.nodes().last {
            SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.EditableText)?.text?.startsWith("\u200b") == true
        }
        // The new value keeps two zero-width spaces in front, followed by the typed text.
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
    /**
     * var, because server() replaces the driver with one for a differently set up server.
     */
    private var ssh = SshSessionDriver(LoopbackSsh())
    private val screen get() = ssh.screen

    @After fun end() = ssh.end()

    /** Runs the test on a server that [configure] sets up instead of the default one. */
    private fun server(configure: SshServer.() -> Unit) {
        // The default driver's activity and server are ended before the replacement is built.
        ssh.end()
        ssh = SshSessionDriver(LoopbackSsh(configure))
    }

    @Test fun passwordSignInRunsATypedCommandAndBackReturnsToTheTabs() {
        ssh.connect()
        ssh.connected()
        // The shell expands $((6*7)) to 42, so "42tether" appears only in the command's output,
        // never in the echoed input line.
        ssh.typeKeys("echo $((6*7))tether\n")
        ssh.shows("42tether")

        ssh.activity.onBackPressedDispatcher.onBackPressed()
        screen.until { "Search connections" in screen.texts() }
        // Back leaves the session screen without finishing the activity, and the session stays
        // connected.
        assertFalse(ssh.activity.isFinishing)
        assertEquals(ConnectedStatus, ssh.session.status.value)
    }

    @Test fun ctrlCFromTheExtraKeysReachesTheShell() {
        ssh.connect()
        ssh.connected()
        // The shell reads its commands from a pipe, in blocks: Ctrl+C goes only once `read` waits for it.
        ssh.typeKeys("echo waiting; read -r x; printf '%s' \"\$x\" | od -An -tx1 | sed s/^/got/\n")
        ssh.shows("waiting")
        // Ctrl is toggled first, so the following "c" is sent as byte 0x03; od prints it as " 03",
        // giving "got 03".
        screen.click("Ctrl")
        ssh.typeKeys("c")
        ssh.typeKeys("\n")
        ssh.shows("got 03")
    }

    @Test fun aWrongPasswordEndsAfterTheRetriesWithTheCodesMessage() {
        // Clears the log so that the count below sees only this test's entries.
        Logger.clear()
        ssh.connect(password = "wrong")
        // Two retries with another wrong password, after the first failure.
        repeat(2) {
            screen.until { screen.texts().any { it.startsWith("Sign-in failed. Try again for 127.0.0.1") } }
            screen.type("Password", "still wrong")
            screen.click("Sign in")
        }
        screen.until { "Sign-in failed. Check the user name, password or key." in screen.texts() }
        assertTrue("Reconnect" in screen.texts())
        // Each retry meets the host key that the first attempt trusted: it is stored and logged once.
        assertEquals(1, ssh.viewModel.connections.value.single().sshHostKeys.size)
        // Exactly one log entry mentions trusting the key on first use, across all three attempts.
        assertEquals(1, (Logger.logSink.value as List<*>).count { "on first use" in (it as LogEntry).message })
    }

    @Test fun keyboardInteractivePromptsShowTheServersTextAndCancelEndsTheSignIn() {
        // Only keyboard-interactive sign-in is offered: password authentication is switched off.
        server {
            passwordAuthenticator = null
            keyboardInteractiveAuthenticator = object : KeyboardInteractiveAuthenticator {
                override fun generateChallenge(session: ServerSession, user: String, lang: String?, sub: String?) = InteractiveChallenge().apply {
                    interactionName = "Two steps"
                    // The first prompt echoes what is typed, and the second does not.
                    addPrompt("Badge number: ", true)
                    addPrompt("One-time code: ", false)
                }

                // Accepts only the badge "7" followed by the code "123456".
                override fun authenticate(session: ServerSession, user: String, responses: List<String>) = responses == listOf("7", "123456")
            }
        }
        // An empty password, so the app signs in through the server's prompts.
        ssh.connect(password = "")
        screen.until { "Badge number:" in screen.texts() }
        screen.click("Cancel")
        screen.until { "SSH sign-in canceled." in screen.texts() }

        screen.click("Reconnect")
        screen.until { "Badge number:" in screen.texts() && "Two steps" in screen.texts() }
        screen.type("Badge number:", "7")
        // The echoed answer is visible in a field, while the hidden one below is not.
        assertTrue(fieldShows("7"))
        screen.click("Sign in")
        screen.until { "One-time code:" in screen.texts() }
        screen.type("One-time code:", "123456")
        assertFalse(fieldShows("123456"))
        screen.click("Sign in")
        ssh.connected()
        // The key trusted in the first try is in the stored profile, which Reconnect used: it is not added twice.
        assertEquals(1, ssh.viewModel.connections.value.single().sshHostKeys.size)
    }

    /**
     * True when any node's editable text equals text exactly.
     */
    private fun fieldShows(text: String) = screen.nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == text }

    @Test fun signsInWithAKeyAndItsPassphrase() {
        val pair = KeyPair.genKeyPair(JSch(), KeyPair.RSA, 2048)
        // The private key is written encrypted with the passphrase "phrase", as text.
        val private = ByteArrayOutputStream().also { pair.writePrivateKey(it, "phrase".toByteArray()) }.toString()
        val public = ByteArrayOutputStream().also { pair.writePublicKey(it, "") }.toString().trim()
        // The public key line is parsed into a key object so that the server can compare offered
        // keys with it.
        val accepted = AuthorizedKeyEntry.parseAuthorizedKeyEntry(public).resolvePublicKey(null, PublicKeyEntryResolver.FAILING)
        server {
            passwordAuthenticator = null
            // Only the generated key is accepted.
            publickeyAuthenticator = PublickeyAuthenticator { _, key, _ -> KeyUtils.compareKeys(key, accepted) }
        }
        ssh.connect(password = "") { it.copy(privateKey = private, keyPassphrase = "phrase") }
        ssh.connected()
    }
}

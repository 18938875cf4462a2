/*
 * Tether secure sign-in is driven end to end against a local `TetherServer` that knows one account
 * and records how each sign-in was made in `signIns`. `pairInEditor` fills the connection editor
 * and runs a pairing step, such as a picked QR image, a camera photo or a pasted setup code. It
 * then waits for the paired notice and saves. `connect` opens a profile and waits for either the
 * server's picture or a failed status. The tests check the saved pairing fields, the failure texts
 * and the order of recorded sign-ins. Sessions are closed, the server shut down and the screen
 * released after each test.
 */
package app.tether

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.TetherServer
import unnamed.ConnectionProfile
import unnamed.FailedStatus
import unnamed.GameConnection
import unnamed.Protocol
import unnamed.copy
import unnamed.pairedWith

/** The Tether secure sign-in against the stand-in server in stubs/, paired through the editor. */
@RunWith(RobolectricTestRunner::class)
class TetherTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val screen = Screen(activity)
    private val viewModel get() = activity.viewModel
    /**
     * Started when the test instance is built, so its port, setup code and QR image are ready
     * before any step.
     */
    private val server = TetherServer("ann", "secret").start()
    /**
     * The host is left empty, and pairing fills host and port from the server's code.
     */
    private val account = ConnectionProfile("t", Protocol.VNC, "", 5900, "ann", 0).copy(password = "secret")

    @After fun end() {
        viewModel.openSessions.value.forEach(viewModel::disconnect)
        server.close()
        screen.release()
    }

    /**
     * The connections currently held by the repository.
     */
    private fun stored() = viewModel.connectionRepository.entries.value

    /** Opens a new VNC connection in the editor with the stand-in's account, pairs it by [pair] and saves it. */
    private fun pairInEditor(pair: () -> Unit): ConnectionProfile {
        screen.click("New connection")
        screen.type("Name", "Desk")
        screen.type("User name", "ann")
        screen.type("Password", "secret")
        pair()
        screen.until { "Paired: this device signs in with its own key." in screen.texts() }
        screen.click("Save")
        screen.until { stored().isNotEmpty() }
        return stored().single()
    }

    /** Connects [profile] and waits until its session has the stand-in's picture or has failed. */
    private fun connect(profile: ConnectionProfile): GameConnection {
        viewModel.connect(profile)
        // The newly opened session is the last one in the open list.
        val session = viewModel.openSessions.value.last() as GameConnection
        screen.until {
            val pixels = session.framebuffer.value?.pixels
            // Done when the status has failed, or when the first pixel equals 0xffff0000 and the
            // last is -1, which are the values the server's picture is checked for.
            session.status.value is FailedStatus || pixels != null && pixels[0] == 0xffff0000.toInt() && pixels.last() == -1
        }
        return session
    }

    /**
     * Null unless the session's status is a failure.
     */
    private fun failure(session: GameConnection) = (session.status.value as? FailedStatus)?.message

    @Test fun pairsFromTheQrImagePickedInTheEditorAndShowsTheDesktop() {
        val image = File(Files.createTempDirectory("qr").toFile(), "qr.png").also(server::writeQrImage)
        val profile = pairInEditor {
            screen.click("Scan QR code")
            screen.click("Choose an image")
            val request = shadowOf(activity).nextStartedActivityForResult
            // Answers the editor's image request with a file URI to the QR image, as if it had
            // been picked.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        }
        // Pairing set the host to loopback, the server's port, secure mode and the server's id.
        assertEquals(listOf("127.0.0.1", server.port, true, server.serverId), listOf(profile.host, profile.port, profile.tetherSecure, profile.tetherServerId))

        screen.until { "Connect" in screen.texts() }
        screen.click("Connect")
        screen.until { viewModel.shownSession.value is GameConnection }
        val session = viewModel.shownSession.value as GameConnection
        screen.until { session.framebuffer.value?.pixels?.last() == -1 }
        assertEquals(null, failure(session))
        // Index WIDTH × (HEIGHT − 1) is the first pixel of the bottom row.
        assertEquals(0xff0000ff.toInt(), session.framebuffer.value!!.pixels[TetherServer.WIDTH * (TetherServer.HEIGHT - 1)])
        // Exactly one sign-in, made through the pairing.
        assertEquals(listOf("paired"), server.signIns)
    }

    @Test fun pastedSetupCodePairsAndAnythingElseIsRefused() {
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        val profile = pairInEditor {
            clipboard.setPrimaryClip(ClipData.newPlainText("code", "hello"))
            screen.click("Paste setup code")
            // Pasting text that is not a setup code shows the refusal and leaves the connection
            // unpaired, so the paired notice appears only after the second paste.
            screen.until { "This is not a Tether setup code." in screen.texts() }
            clipboard.setPrimaryClip(ClipData.newPlainText("code", server.setupCode))
            screen.click("Paste setup code")
        }
        assertEquals(null, failure(connect(profile)))
        assertEquals(listOf("paired"), server.signIns)
    }

    @Test fun aPhotoFromTheCameraIsReadThroughTheFileProvider() {
        pairInEditor {
            screen.click("Scan QR code")
            screen.click("Take a photo")
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
            val photo = File(activity.cacheDir, "qr/scan.jpg")
            // The camera is told to write through the app's file provider to a path that maps to
            // qr/scan.jpg in the cache folder.
            assertEquals("content://app.tether.qrfiles/qr/scan.jpg", request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java).toString())
            // The test writes the QR image to that file itself, in place of the camera.
            server.writeQrImage(photo)
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        }
        // The photo file no longer exists once pairing is done.
        assertTrue(!File(activity.cacheDir, "qr/scan.jpg").exists())
    }

    @Test fun aCodeFromAnotherServerIsRefusedBeforeThePasswordIsSent() {
        val other = TetherServer("ann", "secret")
        // The pairing comes from another server, but the port is that of the running server, so
        // the wrong server is reached.
        val profile = account.pairedWith(other.setupCode).copy(port = server.port)
        other.close()
        val message = failure(connect(profile)).orEmpty()
        assertTrue(message, message.startsWith("This is not the server from the QR code"))
        // No sign-in of any kind reached the server.
        assertEquals(emptyList<String>(), server.signIns)
    }

    @Test fun anExpiredPairingSignsInWithTheDeviceKeyOnly() {
        val paired = account.pairedWith(server.setupCode)
        // The first connection uses the fresh pairing and is then closed.
        viewModel.disconnect(connect(paired))
        // Expired, the pairing stays out of the sign-in; the device key that it paired is enough.
        assertEquals(null, failure(connect(paired.copy(tetherPairingExpires = 1L))))
        // The recorded order shows that the second sign-in used the device key and not the
        // pairing.
        assertEquals(listOf("paired", "device key"), server.signIns)
    }

    @Test fun aSecureSignInWithoutDeviceKeyAsksForTheQrCode() {
        // Secure mode with host and port set by hand, but never paired.
        val message = failure(connect(account.copy(port = server.port, host = "127.0.0.1", tetherSecure = true)))
        assertEquals("This connection has no Tether device key. Scan the server's QR code again (Edit connection → Scan QR code).", message)
    }
}

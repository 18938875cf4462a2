/*
 * A one-shot RFB server on a loopback port drives each screen-update decoder. It completes the 3.8
 * handshake with no security, announces a 64×8 desktop, then sends one update holding six
 * rectangles. After that it only reads until the client hangs up. The test connects a VNC session
 * to it and reads pixels from the session's framebuffer. Each rectangle is placed so its expected
 * colours can be checked on their own.
 */
package app.tether

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.util.zip.Deflater
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ConnectionProfile
import unnamed.GameConnection
import unnamed.Protocol
import unnamed.copy

/** The screen-update decoders: a server on a loopback port sends known rectangles of each encoding; the desktop image shows them. */
@RunWith(RobolectricTestRunner::class)
class VncDecoderTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val screen = Screen(activity)
    /**
     * Backlog 1, loopback only: the single client is the session under test.
     */
    private val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())

    @After fun stop() {
        activity.viewModel.openSessions.value.forEach { activity.viewModel.disconnect(it) }
        screen.release()
        server.close()
    }

    /**
     * Plain 0xRRGGBB values, compared with framebuffer pixels after their top byte is masked off.
     */
    private val red = 0xFF0000; private val green = 0x00FF00; private val blue = 0x0000FF; private val white = 0xFFFFFF
    private val dark = 0x102030; private val yellow = 0xFFFF00
    private val first = 0x112233; private val second = 0x445566; private val third = 0x778899; private val fourth = 0xAABBCC

    /** A pixel in the 32-bit little-endian format the client asks for; ZRLE's compact pixel drops the fourth byte. */
    private fun pixel(rgb: Int, compact: Boolean = false) =
        byteArrayOf(rgb.toByte(), (rgb shr 8).toByte(), (rgb shr 16).toByte(), 0).copyOf(if (compact) 3 else 4)

    private fun DataOutputStream.rect(x: Int, y: Int, w: Int, h: Int, encoding: Int) {
        // The RFB rectangle header: position and size as 16-bit values, then the 32-bit encoding
        // type.
        writeShort(x); writeShort(y); writeShort(w); writeShort(h); writeInt(encoding)
    }

    /** One ZRLE rectangle's zlib data: the session's one deflate stream, flushed as servers do. */
    private fun DataOutputStream.zrle(deflater: Deflater, tile: ByteArray) {
        deflater.setInput(tile)
        // A 256-byte output buffer, which the test's tiles are expected to fit.
        val out = ByteArray(256)
        // A single call with SYNC_FLUSH emits all the input given so far, ending on a byte
        // boundary, so each rectangle's data can be inflated alone. The next rectangle continues
        // the same stream, so the client must keep its inflater across rectangles.
        val size = deflater.deflate(out, 0, out.size, Deflater.SYNC_FLUSH)
        writeInt(size)
        write(out, 0, size)
    }

    /** RFB 3.8 without a password, a 64×8 desktop, then one update with Raw, CopyRect, RRE, Hextile and two ZRLE rectangles. */
    private fun serve() = thread(isDaemon = true) {
        server.accept().use { socket ->
            val input = DataInputStream(socket.getInputStream())
            val out = DataOutputStream(socket.getOutputStream())
            // Server version, then the client's 12-byte version reply.
            out.write("RFB 003.008\n".toByteArray()); out.flush()
            input.readFully(ByteArray(12))
            // One security type offered: type 1, no authentication.
            out.write(byteArrayOf(1, 1)); out.flush()
            input.readUnsignedByte()
            // Security result 0 (success), then the client's one-byte ClientInit.
            out.writeInt(0); out.flush()
            input.readUnsignedByte() // ClientInit
            out.writeShort(64); out.writeShort(8)
            // The 16-byte pixel format block of ServerInit.
            out.write(byteArrayOf(32, 24, 0, 1, 0, -1, 0, -1, 0, -1, 16, 8, 0, 0, 0, 0))
            // Desktop name length, then the name itself.
            out.writeInt(4); out.write("test".toByteArray())
            // FramebufferUpdate: message type 0, one padding byte and a count of six rectangles.
            // It is sent without waiting for the client's requests.
            out.write(byteArrayOf(0, 0)); out.writeShort(6)
            // Raw 2×1 at (0,0): red then green.
            out.rect(0, 0, 2, 1, 0); out.write(pixel(red)); out.write(pixel(green))
            // CopyRect to (4,0) from source (0,0). It depends on the Raw rectangle being painted
            // first, so (4,0) and (5,0) come out red and green.
            out.rect(4, 0, 2, 1, 1); out.writeShort(0); out.writeShort(0)
            // RRE over 4×2 at (0,2): one sub-rectangle on a blue background.
            out.rect(0, 2, 4, 2, 2); out.writeInt(1); out.write(pixel(blue))
            // A white 1×1 sub-rectangle at (1,1) in the rectangle, which is pixel (1,3) on the
            // desktop; the rest of the rectangle stays blue.
            out.write(pixel(white)); out.writeShort(1); out.writeShort(1); out.writeShort(1); out.writeShort(1)
            // Hextile over two tiles: background, foreground and one 2×1 sub-rectangle at (1,2); the second tile keeps the background.
            out.rect(8, 0, 20, 4, 5); out.write(2 or 4 or 8); out.write(pixel(dark)); out.write(pixel(yellow))
            // One sub-rectangle. The byte (1 shl 4) or 2 gives x=1, y=2, and 1 shl 4 gives width
            // 1+1 and height 0+1. At rectangle x 8 it covers (9,2) and (10,2).
            out.write(1); out.write((1 shl 4) or 2); out.write(1 shl 4)
            // The rectangle is 20 wide, so its second tile spans x 24 to 27. Subencoding 0 there
            // reuses the background from the tile before.
            out.write(0)
            // One deflater for both ZRLE rectangles, matching the single zlib stream per
            // connection that ZRLE uses.
            val deflater = Deflater()
            // ZRLE: a two-colour packed palette (one bit a pixel, rows byte-aligned), then plain RLE runs.
            out.rect(32, 0, 4, 2, 16)
            // The palette is first then second. Row 0 has bits 1010, giving second, first, second,
            // first; row 1 has bits 0101, giving first, second, first, second.
            out.zrle(deflater, byteArrayOf(2) + pixel(first, true) + pixel(second, true) + byteArrayOf(0xA0.toByte(), 0x50))
            out.rect(40, 0, 3, 1, 16)
            // Subencoding 128 is plain RLE. Run byte 1 means two pixels of third, and run byte 0
            // means one pixel of fourth, which fills the three-pixel row.
            out.zrle(deflater, byteArrayOf(128.toByte()) + pixel(third, true) + byteArrayOf(1) + pixel(fourth, true) + byteArrayOf(0))
            out.flush()
            // Drains the client's messages until it closes. `runCatching` absorbs the error if the
            // connection is reset.
            runCatching { while (input.read() >= 0) Unit }
        }
    }

    @Test fun eachEncodingPaintsItsRectangle() {
        serve()
        val profile = ConnectionProfile("d", Protocol.VNC, "127.0.0.1", server.localPort, "", 0).copy(name = "Rects")
        activity.viewModel.connect(profile)
        val session = activity.viewModel.shownSession.value as GameConnection
        // Waits until the framebuffer has been updated at least once.
        screen.until { session.framebufferVersion.value >= 1 }
        val fb = session.framebuffer.value!!
        // Masks off the top byte to compare against the plain colour constants.
        fun at(x: Int, y: Int) = fb.pixels[y * fb.width + x] and 0xFFFFFF
        assertEquals("Raw", listOf(red, green), listOf(at(0, 0), at(1, 0)))
        assertEquals("CopyRect", listOf(red, green), listOf(at(4, 0), at(5, 0)))
        assertEquals("RRE", listOf(blue, white, blue, blue), listOf(at(0, 2), at(1, 3), at(2, 3), at(3, 3)))
        assertEquals("Hextile", listOf(dark, yellow, yellow, dark, dark, dark), listOf(at(8, 0), at(9, 2), at(10, 2), at(11, 2), at(23, 3), at(27, 3)))
        assertEquals("ZRLE palette", listOf(second, first, second, first, first, second, first, second),
            listOf(at(32, 0), at(33, 0), at(34, 0), at(35, 0), at(32, 1), at(33, 1), at(34, 1), at(35, 1)))
        assertEquals("ZRLE runs", listOf(third, third, fourth), listOf(at(40, 0), at(41, 0), at(42, 0)))
    }
}

/*
 * Stand-in for the Tether desktop helper, the server side of the Tether secure sign-in (security type 84),
 * which cannot be had. An RFB 3.8 server that offers only type 84 and does the server's half of the sign-in
 * as GameConnection.authenticateTether speaks it: its identity key and proof, the ECDH key for the sealed
 * sign-in, the pairing secret of its setup code on the first sign-in, the device key on later ones. It
 * prints its setup code, writes the code as a QR image, and then serves a small test picture (Raw).
 * Start it as the README says ("The Tether stand-in"); the tests start it on port 0.
 */
package stubs

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import kotlin.concurrent.thread

/** Serves [user] / [password] on [host]:[port] (0: any free port); its pairing code lasts [pairingSeconds]. */
class TetherServer(
    private val user: String,
    private val password: String,
    port: Int = 0,
    val host: String = "127.0.0.1",
    pairingSeconds: Long = 600,
) : Closeable {
    private val listener = ServerSocket(port, 50, InetAddress.getByName(host))
    val port: Int get() = listener.localPort
    private val random = SecureRandom()
    private val identity = newKeyPair()

    /** The server's identity as the setup code names it: base64url SHA-256 of its public key. */
    val serverId: String = base64Url(MessageDigest.getInstance("SHA-256").digest(identity.public.encoded))
    private val pairingId = UUID.randomUUID().toString()
    private val pairingSecret = ByteArray(32).also(random::nextBytes)
    val pairingExpires = System.currentTimeMillis() / 1000 + pairingSeconds

    /** The paired devices: device id -> X.509 public key. */
    private val devices = ConcurrentHashMap<String, ByteArray>()

    /** One line per sign-in: "paired", "device key", or why it was refused. */
    val signIns = CopyOnWriteArrayList<String>()

    /** What the QR code holds: where the server is, its identity and the pairing (expiry in epoch seconds). */
    val setupCode: String
        get() = "tether://pair?host=$host&port=$port&id=$pairingId&server=$serverId" +
            "&secret=${base64Url(pairingSecret)}&expires=$pairingExpires"

    fun writeQrImage(file: File) {
        val matrix = QRCodeWriter().encode(setupCode, BarcodeFormat.QR_CODE, 360, 360)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        file.absoluteFile.parentFile.mkdirs()
        ImageIO.write(image, "png", file)
    }

    /** Accepts connections on a background thread, one thread each. */
    fun start(): TetherServer = apply { thread(isDaemon = true) { acceptLoop() } }

    fun acceptLoop() {
        while (!listener.isClosed) {
            val socket = try { listener.accept() } catch (e: IOException) { return }
            thread(isDaemon = true) { socket.use { try { serve(it) } catch (e: IOException) { println("Connection ended: $e") } } }
        }
    }

    override fun close() = listener.close()

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream().buffered())
        val out = DataOutputStream(socket.getOutputStream().buffered())
        out.write("RFB 003.008\n".toByteArray(Charsets.US_ASCII))
        out.flush()
        input.readFully(ByteArray(12))
        out.write(byteArrayOf(1, 84))
        out.flush()
        if (input.readUnsignedByte() != 84) return
        val result = signIn(input, out)
        signIns += result
        if (result != "paired" && result != "device key") {
            val reason = result.toByteArray(Charsets.UTF_8)
            out.writeInt(1)
            out.writeInt(reason.size)
            out.write(reason)
            out.flush()
            return
        }
        out.writeInt(0)
        out.flush()
        input.readUnsignedByte() // ClientInit: shared or not
        // ServerInit: size, 32-bit true colour (red at bit 16), the desktop name.
        val name = "Tether stand-in".toByteArray(Charsets.UTF_8)
        out.writeShort(WIDTH)
        out.writeShort(HEIGHT)
        out.write(byteArrayOf(32, 24, 0, 1, 0, -1, 0, -1, 0, -1, 16, 8, 0, 0, 0, 0))
        out.writeInt(name.size)
        out.write(name)
        out.flush()
        var format = byteArrayOf(32, 24, 0, 1, 0, -1, 0, -1, 0, -1, 16, 8, 0, 0, 0, 0)
        while (true) {
            when (input.readUnsignedByte()) {
                0 -> { input.readFully(ByteArray(3)); format = ByteArray(16).also(input::readFully) }
                2 -> { input.readUnsignedByte(); input.readFully(ByteArray(input.readUnsignedShort() * 4)) }
                3 -> { // FramebufferUpdateRequest: a full request gets the whole picture
                    val incremental = input.readUnsignedByte()
                    input.readFully(ByteArray(8))
                    if (incremental == 0) sendPicture(out, format)
                }
                4 -> input.readFully(ByteArray(7))
                5 -> input.readFully(ByteArray(5))
                6 -> { input.readFully(ByteArray(3)); input.readFully(ByteArray(Math.abs(input.readInt()))) }
                else -> return
            }
        }
    }

    /** The server's half of the sign-in; "paired" or "device key" when it succeeds, else the reason it fails. */
    private fun signIn(input: DataInputStream, out: DataOutputStream): String {
        val ephemeral = newKeyPair()
        val serverHello = ByteArrayOutputStream().apply {
            write(1)
            writeBlock(identity.public.encoded)
            write(ByteArray(32).also(random::nextBytes))
            writeBlock(ephemeral.public.encoded)
        }.toByteArray()
        out.write(serverHello)
        out.flush()
        if (input.readUnsignedByte() != 1) return "Unknown Tether sign-in version."
        val clientEphemeral = readBlock(input)
        val clientHello = ByteArrayOutputStream().apply {
            write(1)
            writeBlock(clientEphemeral)
            write(ByteArray(32).also(input::readFully))
        }.toByteArray()
        val transcript = MessageDigest.getInstance("SHA-256").digest(ascii("TetherVNC-Auth-v1") + serverHello + clientHello)
        val signer = Signature.getInstance("SHA256withECDSA")
        signer.initSign(identity.private)
        signer.update(ascii("TetherVNC server proof") + transcript)
        out.write(ByteArrayOutputStream().apply { writeBlock(signer.sign()) }.toByteArray())
        out.flush()

        val agreement = KeyAgreement.getInstance("ECDH")
        agreement.init(ephemeral.private)
        agreement.doPhase(publicKey(clientEphemeral), true)
        // HKDF-SHA256, salt the transcript: one block gives the 32-byte key.
        val key = hmac(hmac(transcript, agreement.generateSecret()), ascii("TetherVNC client auth key") + byteArrayOf(1))
        val sealed = ByteArray(input.readInt()).also(input::readFully)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, sealed, 0, 12))
        cipher.updateAAD(transcript)
        val body = DataInputStream(ByteArrayInputStream(cipher.doFinal(sealed, 12, sealed.size - 12)))
        val withPairing = body.readUnsignedByte() == 1
        val deviceId = readString(body)
        val account = readString(body) to readString(body)
        val deviceProof = readBlock(body)
        val deviceKey = if (withPairing) {
            val pairing = readString(body)
            val pairingProof = readBlock(body)
            val devicePublic = readBlock(body)
            if (pairing != pairingId || System.currentTimeMillis() / 1000 > pairingExpires) return "This pairing code has expired. Show a new QR code."
            if (!MessageDigest.isEqual(pairingProof, hmac(pairingSecret, ascii("TetherVNC pairing proof") + transcript))) return "The pairing code is wrong."
            devicePublic
        } else devices[deviceId] ?: return "This device is not paired. Scan the server's QR code."
        val verifier = Signature.getInstance("SHA256withECDSA")
        verifier.initVerify(publicKey(deviceKey))
        verifier.update(ascii("TetherVNC device proof") + transcript)
        if (!verifier.verify(deviceProof)) return "The device key does not match."
        if (account != user to password) return "Wrong user name or password."
        devices[deviceId] = deviceKey
        return if (withPairing) "paired" else "device key"
    }

    /** A Raw update of the whole picture: four coloured quarters, in the client's pixel format. */
    private fun sendPicture(out: DataOutputStream, format: ByteArray) {
        val bytesPerPixel = format[0] / 8
        val bigEndian = format[2].toInt() != 0
        fun max(i: Int) = ((format[i].toInt() and 0xff) shl 8) or (format[i + 1].toInt() and 0xff)
        out.write(byteArrayOf(0, 0, 0, 1))
        out.writeShort(0)
        out.writeShort(0)
        out.writeShort(WIDTH)
        out.writeShort(HEIGHT)
        out.writeInt(0)
        val row = ByteArray(WIDTH * bytesPerPixel)
        for (y in 0 until HEIGHT) {
            for (x in 0 until WIDTH) {
                val rgb = pixel(x, y)
                val value = ((rgb ushr 16 and 0xff) * max(4) / 255 shl format[10].toInt()) or
                    ((rgb ushr 8 and 0xff) * max(6) / 255 shl format[11].toInt()) or
                    ((rgb and 0xff) * max(8) / 255 shl format[12].toInt())
                for (i in 0 until bytesPerPixel) {
                    val shift = if (bigEndian) (bytesPerPixel - 1 - i) * 8 else i * 8
                    row[x * bytesPerPixel + i] = (value ushr shift).toByte()
                }
            }
            out.write(row)
        }
        out.flush()
    }

    companion object {
        const val WIDTH = 64
        const val HEIGHT = 48

        /** The picture's colour (RGB) at x, y: red, green, blue and white quarters. */
        fun pixel(x: Int, y: Int): Int =
            if (y < HEIGHT / 2) (if (x < WIDTH / 2) 0xff0000 else 0x00ff00) else (if (x < WIDTH / 2) 0x0000ff else 0xffffff)

        private fun newKeyPair() = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        private fun publicKey(encoded: ByteArray): PublicKey = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(encoded))
        private fun base64Url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        private fun ascii(text: String) = text.toByteArray(Charsets.US_ASCII)

        private fun hmac(key: ByteArray, data: ByteArray): ByteArray =
            Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data)

        /** A block: a two-byte big-endian length, then the bytes; a string is a block of UTF-8. */
        private fun ByteArrayOutputStream.writeBlock(bytes: ByteArray) {
            write(bytes.size ushr 8)
            write(bytes.size)
            write(bytes)
        }

        private fun readBlock(input: DataInputStream) = ByteArray(input.readUnsignedShort()).also(input::readFully)
        private fun readString(input: DataInputStream) = String(readBlock(input), Charsets.UTF_8)
    }
}

/** Starts the stand-in: --port (5900), --host (127.0.0.1), --user and --password (tether), --qr (the image's file). */
fun main(args: Array<String>) {
    val options = args.toList().chunked(2).associate { it[0].removePrefix("--") to it.getOrElse(1) { "" } }
    val user = options["user"] ?: "tether"
    val password = options["password"] ?: "tether"
    val server = TetherServer(user, password, options["port"]?.toInt() ?: 5900, options["host"] ?: "127.0.0.1")
    val qr = File(options["qr"] ?: "target/tether-qr.png")
    server.writeQrImage(qr)
    println("Tether stand-in on ${server.host}:${server.port}, account $user / $password")
    println("Setup code: ${server.setupCode}")
    println("QR image: ${qr.absolutePath}")
    server.acceptLoop()
}

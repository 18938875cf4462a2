package app.tether

import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * A real VNC server for tests: TigerVNC's Xvnc on a free display of this machine, listening on loopback only,
 * with a VNC password file made by vncpasswd. [close] stops it.
 */
class LoopbackXvnc(password: String, val width: Int = 800, val height: Int = 600) : AutoCloseable {
    private val dir: File = Files.createTempDirectory("xvnc").toFile()
    val display: Int
    val port: Int
    private val process: Process

    init {
        val passwordFile = File(dir, "passwd")
        val made = ProcessBuilder("vncpasswd", "-f").redirectOutput(passwordFile).start()
        made.outputStream.use { it.write((password + "\n").toByteArray()) }
        check(made.waitFor() == 0) { "vncpasswd failed" }
        var started: Triple<Int, Int, Process>? = null
        for (candidate in (20..99).shuffled()) {
            if (File("/tmp/.X$candidate-lock").exists() || File("/tmp/.X11-unix/X$candidate").exists()) continue
            // Xvnc takes no port 0: a port the system hands out, freed just before Xvnc binds it.
            val freePort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
            val xvnc = ProcessBuilder(
                "Xvnc", ":$candidate", "-rfbport", "$freePort", "-interface", "127.0.0.1", "-PasswordFile", passwordFile.path,
                "-SecurityTypes", "VncAuth", "-geometry", "${width}x$height", "-depth", "24",
            ).redirectErrorStream(true).redirectOutput(File(dir, "xvnc.log")).start()
            if (awaitPort(xvnc, freePort)) {
                started = Triple(candidate, freePort, xvnc)
                break
            }
            xvnc.destroy()
        }
        val (d, p, x) = started ?: error("no Xvnc could start: " + File(dir, "xvnc.log").readText())
        display = d
        port = p
        process = x
    }

    private fun awaitPort(xvnc: Process, port: Int): Boolean {
        repeat(100) {
            if (!xvnc.isAlive) return false
            if (runCatching { Socket(InetAddress.getLoopbackAddress(), port).close() }.isSuccess) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Starts an X client (xdotool, xclip, xev) on this display. */
    fun start(vararg command: String): Process =
        ProcessBuilder(*command).apply { environment()["DISPLAY"] = ":$display" }.redirectErrorStream(true).start()

    override fun close() {
        process.destroy()
        process.waitFor(5, TimeUnit.SECONDS)
        dir.deleteRecursively()
    }
}

/*
 * Runs an interactive SSH shell for one profile and exposes its status, SFTP handle and throughput
 * as state flows. connect opens the session and the shell on the IO dispatcher, then starts three
 * coroutines on a supervisor scope. One reads shell bytes into the terminal emulator over a
 * single-lane dispatcher, one drains a queue of outgoing bytes to the shell, and one computes a
 * bitrate each second. disconnect sets a volatile flag, closes the queue and cleans up
 * asynchronously before cancelling the scope.
 */
package unnamed

import com.jcraft.jsch.ChannelShell
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SshShellSession(
    private val config: ConnectionProfile,
    private val launcher: HelperLauncher,
    private val credentials: CredentialProvider,
    historyLimit: Int
) : RemoteSession {
    override val settings: ConnectionProfile get() = config

    /**
     * A random value per instance that is passed in the SSH target.
     */
    val id: String = UUID.randomUUID().toString()
    private var session: SshSession? = null

    private var shellChannel: ChannelShell? = null
    /**
     * Set by disconnect. connect and the read loop check it to tell a requested close from a lost
     * connection.
     */
    @Volatile private var closed = false
    private val statusState = MutableStateFlow<ConnectionStatus>(IdleStatus)
    override val status: StateFlow<ConnectionStatus> = statusState.asStateFlow()

    private val sftpState = MutableStateFlow<SftpValue?>(null)
    val sftp: StateFlow<SftpValue?> = sftpState.asStateFlow()

    private val speedState = MutableStateFlow(StreamStats())
    val stats: StateFlow<StreamStats> = speedState.asStateFlow()

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * A single lane, so terminal.feed (and resize) calls run one at a time in the order chunks are read.
     */
    private val ioDispatcher = Dispatchers.IO.limitedParallelism(1)
    val terminal = TerminalEmulator(historyLimit, OutputChannel { enqueueOutput(it) })
    /**
     * The queue is unbounded, so trySend fails only after the channel is closed, never for lack of
     * capacity.
     */
    private val outputChannel: Channel<ByteArray> = Channel(Channel.UNLIMITED) // Bytes waiting to be written to the shell
    /**
     * Written by the two pumps and summed by monitorSpeed.
     */
    @Volatile private var bytesReceived = 0L; @Volatile private var bytesSent = 0L

    fun profile(): ConnectionProfile = config

    suspend fun connect() {
        statusState.value = ConnectingStatus("Connecting to ${config.hostAndPort()}…")
        try {
            val connectingSession = withContext(Dispatchers.IO) {
                SshSession.connect(
                    target = SshTarget(
                        config.host,
                        config.port,
                        config.username,
                        config.password,
                        config.privateKey,
                        config.keyPassphrase,
                        ProcessType.MAIN,
                        config.displayName(),
                        id,
                        config.sshHostKeys
                    ),
                    credentials = credentials,
                    launcher = launcher
                )
            }
            // Stored before the closed check, so disconnectResources in the catch block can reach
            // it if a later step throws.
            session = connectingSession
            // disconnect() may have run while the session was opening. In that case the new connection
            // is dropped and no shell is started.
            if (closed) {
                try {
                    connectingSession.session.disconnect()
                } catch (ignored: Throwable) {
                }
                return
            }
            statusState.value = ConnectingStatus("Starting shell…")
            val shell = withContext(Dispatchers.IO) {
                // A blank terminal type falls back to the default, and the PTY starts at the
                // emulator's current size.
                connectingSession.openShell(config.terminalType.ifBlank { ConnectionProfile.DEFAULT_TERMINAL_TYPE }, terminal.columns, terminal.rows)
            }
            shellChannel = shell.channel
            val input = shell.input
            val output = shell.output
            // Initialize SFTP
            val open = SftpTransfer(connectingSession)
            sftpState.value = open
            statusState.value = ConnectedStatus
            // Status is Connected before the pumps start, so bytes the emulator emits for the
            // first chunk are queued rather than dropped by enqueueOutput.
            scope.launch { pumpInput(input) }
            scope.launch { pumpOutput(output) }
            scope.launch { monitorSpeed() }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            // An SshException keeps its message, possibly null, in ErrorStatus; any other error
            // becomes a FailedStatus with a fallback text.
            statusState.value = if (error !is SshException) {
                FailedStatus(error.message ?: "Connection failed.")
            } else {
                ErrorStatus(error.message)
            }
            // Whatever was opened is released before the original error is rethrown to the caller.
            disconnectResources()
            throw error
        }
    }

    private suspend fun monitorSpeed() {
        var lastTotal = 0L
        while (scope.isActive) {
            delay(1000)
            val currentTotal = bytesReceived + bytesSent
            // For example, 1500 bytes in and 500 bytes out in one second give diff 2000, and 2000
            // * 8 / 1000 gives 16 kbps.
            val diff = currentTotal - lastTotal
            // (bytes * 8) / 1000 = kbps
            val kbps = (diff * 8) / 1000f
            speedState.value = StreamStats(bitrate = kbps, label = "SSH")
            lastTotal = currentTotal
        }
    }

    // Helper for the IO lane
    private suspend fun withIo(block: suspend () -> Unit) = withContext(ioDispatcher) { block() }

    override fun disconnect() {
        if (closed) return
        closed = true
        // Closing the queue lets pumpOutput drain what is queued and then leave its loop, and it
        // makes later trySend calls fail.
        outputChannel.close()
        // An ErrorStatus with no message marks a requested close, and the pumps check closed so
        // they do not overwrite it.
        statusState.value = ErrorStatus(null)
        // The scope is cancelled only after cleanup finishes, which also stops the pumps and the
        // speed monitor.
        scope.launch {
            closeSession()
        }.invokeOnCompletion { scope.cancel() }
    }

    private fun closeSession() {
        // The shell and the SSH session are disconnected in one cleanup function.
        disconnectResources()
    }

    // Best-effort cleanup: disconnect failures are ignored.
    private fun disconnectResources() {
        try {
            shellChannel?.disconnect()
        } catch (ignored: Throwable) {
        }
        val sftp = sftpState.value
        if (sftp != null) {
            // The only value connect ever stores here is an SftpTransfer.
            sftp as SftpTransfer
            try {
                sftp.channel?.disconnect()
            } catch (ignored: Throwable) {
            }
            sftp.channel = null
        }
        sftpState.value = null
        session?.let {
            try {
                it.session.disconnect()
            } catch (ignored: Throwable) {
            }
        }
    }

    private suspend fun pumpInput(input: InputStream) {
        val buffer = ByteArray(32 * 1024)
        try {
            while (scope.isActive) {
                // This read blocks, and the loop stops at end of stream (-1).
                val read = input.read(buffer)
                if (read < 0) break
                if (read == 0) continue
                bytesReceived += read
                // feed gets a copy trimmed to the bytes read, for example 100 of the 32768.
                val chunk = buffer.copyOf(read)
                // Each feed is awaited on the single lane, so chunks reach the emulator in read
                // order and a resize runs only between chunks.
                withIo { terminal.feed(chunk) }
            }
            // End of stream is reported as an error unless disconnect() caused it.
            if (!closed) statusState.value = ErrorStatus("The remote host closed the session.")
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            if (!closed) statusState.value = ErrorStatus(error.message ?: "Connection lost.")
        } finally {
            // However the read loop ends, the shell, SFTP channel and SSH session are disconnected.
            disconnectResources()
        }
    }

    private suspend fun pumpOutput(output: OutputStream) {
        try {
            for (data in outputChannel) {
                output.write(data)
                // Each chunk is flushed at once instead of waiting in the stream's buffer.
                output.flush()
                bytesSent += data.size
            }
        } catch (error: CancellationException) {
            throw error
        } catch (ignored: Throwable) {
            // A failed write ends the pump.
        }
    }

    /** Sends typed or pasted bytes to the shell. */
    fun send(bytes: ByteArray) = enqueueOutput(bytes)

    /** Resizes the screen and the remote PTY to [columns] x [rows] cells. */
    fun resize(columns: Int, rows: Int) {
        // Sizes of zero or less and unchanged sizes are ignored, so resizing 80x24 to 80x24 does
        // nothing.
        if (columns <= 0 || rows <= 0 || (columns == terminal.columns && rows == terminal.rows)) return
        scope.launch(ioDispatcher) { terminal.resize(columns, rows) }
        // Before a shell exists only the emulator is resized, and openShell later takes its size
        // from the emulator.
        val shell = shellChannel ?: return
        // A failure to resize the PTY is swallowed.
        scope.launch { runCatching { shell.setPtySize(columns, rows, 0, 0) } }
    }

    private fun enqueueOutput(bytes: ByteArray) {
        // Bytes are dropped, not queued, while connecting, after a failure or after disconnect.
        if (statusState.value != ConnectedStatus) return
        outputChannel.trySend(bytes)
    }
}

/*
 * Runs one client session of the RFB remote framebuffer protocol over a plain or SSH-forwarded TCP
 * socket. openConnection opens the transport and calls handshake, which agrees on a version and
 * security type, signs in, reads the desktop size, and asks for a pixel format, an encoding list
 * and a first full update. connect then starts coroutines in the io scope: a writer that drains
 * the outgoing channel, a reader that dispatches server messages to readUpdates and
 * readServerClipboard, a once-per-second stats loop, and optionally SFTP setup. The key, pointer
 * and clipboard senders only queue byte arrays, so after the handshake writeLoop is the sole
 * writer to the socket. disconnect, a failed connect and a failed read all end in
 * releaseResources.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.math.BigInteger
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NoRouteToHostException
import java.net.Socket
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.zip.Deflater
import java.util.zip.InflaterInputStream
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.roundToInt

/**
 * One live session to a VNC server: the socket, the optional SSH tunnel,
 * the RFB protocol handshake and message loop, the desktop image and the
 * outgoing message queue.
 */
class GameConnection internal constructor(
    override val settings: ConnectionProfile,
    private val credentials: CredentialProvider,
    private val launcher: HelperLauncher,
) : RemoteSession {

    /**
     * Random per-instance identifier passed with every log entry, so that lines from sessions
     * running at the same time can be told apart.
     */
    val id: String = UUID.randomUUID().toString()

    /**
     * Starts Idle; openConnection moves it through ConnectingStatus steps and connect sets
     * ConnectedStatus, while failures and disconnect set Failed or Error. sendKey, sendPointer and
     * sendClipboardText drop their input unless the value is exactly ConnectedStatus.
     */
    private val _state = MutableStateFlow<ConnectionStatus>(IdleStatus)
    override val status: StateFlow<ConnectionStatus> = _state.asStateFlow()

    /**
     * Replaced once per second by runStatsLoop with frames per second, kilobits per second and a
     * short text label.
     */
    private val _stats = MutableStateFlow(StreamStats())
    val stats: StateFlow<StreamStats> = _stats.asStateFlow()

    /**
     * Stays null until openFileTransfer succeeds; releaseResources disconnects its channel and
     * sets it back to null.
     */
    private val _transfer = MutableStateFlow<SftpTransfer?>(null)
    val transfer: StateFlow<SftpTransfer?> = _transfer.asStateFlow()

    /** The desktop image; the decoders paint into it under its lock. */
    private val _framebuffer = MutableStateFlow<Framebuffer?>(null)
    /**
     * framebufferSize publishes a new Framebuffer object whenever the desktop size changes, so
     * collectors get a new instance rather than a resized one.
     */
    val framebuffer: StateFlow<Framebuffer?> = _framebuffer.asStateFlow()

    /** Bumps on every screen update so the renderer knows to repaint. */
    private val _framebufferVersion = MutableStateFlow(0L)
    val framebufferVersion: StateFlow<Long> = _framebufferVersion.asStateFlow()

    /**
     * Monitor rectangles in desktop coordinates: either the server's own layout from an
     * ExtendedDesktopSize rectangle (split false) or the automatic split of an ultrawide desktop
     * (split true). An empty list means a single screen.
     */
    private val _screens = MutableStateFlow<List<ScreenLayout>>(emptyList())
    val screens: StateFlow<List<ScreenLayout>> = _screens.asStateFlow()

    /**
     * Cursor image from the cursor pseudo-encoding, with pixels outside its mask set to 0. It is
     * null until the server sends a shape, and again after an empty shape.
     */
    private val _cursor = MutableStateFlow<CursorShape?>(null)
    val cursor: StateFlow<CursorShape?> = _cursor.asStateFlow()

    /** Desktop name reported by the server in ServerInit. */
    private val _serverName = MutableStateFlow("")

    /**
     * The extra buffer of four lets tryEmit from the reader coroutine succeed while collectors are
     * slow. With four texts already waiting, tryEmit fails and that text is lost, and with no
     * collector at all nothing is kept.
     */
    private val _clipboardEvents = MutableSharedFlow<String>(extraBufferCapacity = 4)

    /** Text copied on the remote computer. */
    val clipboardEvents: SharedFlow<String> = _clipboardEvents.asSharedFlow()

    /**
     * The SupervisorJob keeps a failure in one launched loop from cancelling the others;
     * disconnect cancels the whole scope once releaseResources has finished.
     */
    private val io = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // All socket writes funnel through one channel so two coroutines never
    // interleave bytes on the wire.
    private val outgoing = Channel<ByteArray>(Channel.UNLIMITED)

    /** The pixel format requested from the server. */
    private val pixelFormat: PixelFormat =
        if (settings.colorDepth == ColorDepth.HIGH_COLOR) PixelFormat.RGB565 else PixelFormat.RGB888

    /**
     * Only disconnect sets this flag; the reader loop checks it so that a socket closed on purpose
     * is not reported as a failure.
     */
    @Volatile private var closed = false
    /**
     * Assigned before connecting, so releaseResources can close the socket even when the connect
     * or the handshake throws.
     */
    private var socket: Socket? = null
    /**
     * Set either when the tunnel opens or when openFileTransfer opens its own session. The tunnel
     * and SFTP share it, and releaseResources disconnects it.
     */
    private var sshSession: SshSession? = null
    /**
     * Buffered socket output, stored only at the very end of handshake. writeLoop returns at once
     * if it is still null.
     */
    private var outputStream: OutputStream? = null

    /**
     * The 64 KiB buffered wrapper around the socket input, created in openConnection. The
     * handshake, the reader loop and the decoders all read from this one stream, so they share its
     * position.
     */
    private lateinit var input: DataInputStream

    /** Per-connection screen-update decoders. */
    private lateinit var decoders: RfbDecoders

    /** Bytes received from the server, reported once per second in the stats. */
    @Volatile var bytesReceived: Long = 0L
    /** Screen updates received, reported once per second in the stats. */
    @Volatile private var updateCount: Int = 0
    /** Last screen data encoding, named in the log when it changes. */
    private var encodingName: String = ""
    /** Last time a screen update arrived or was requested again. */
    @Volatile private var lastUpdateTime: Long = System.currentTimeMillis()
    /** When the connection was established. */
    @Volatile private var connectTime: Long = System.currentTimeMillis()
    /** Whether "no screen update yet" has been reported for this connection. */
    private var warnedNoUpdate = false
    /** Set in the handshake when the server offers the UltraVNC security type. */
    private var ultraVnc = false
    /** Whether the server announced the extended clipboard. */
    private var extendedClipboard = false
    /** Capability flags of the server's extended clipboard. */
    private var clipboardFlags = 0
    /** Last clipboard text offered to the server. */
    @Volatile private var pendingClipboard: String? = null

    /**
     * Suspends until the transport and handshake are done, then returns while the session keeps
     * running in the io scope. On failure it sets the status, releases resources and rethrows, so
     * the caller always sees the exception.
     */
    suspend fun connect() {
        try {
            log("VNC connection to ${settings.host}:${settings.port}" +
                if (settings.useSshTunnel) " via SSH tunnel" else "")
            // Blocking socket and SSH work runs on the IO dispatcher; openConnection publishes its
            // own ConnectingStatus steps along the way.
            withContext(Dispatchers.IO) { openConnection() }
            // Timing starts only after the handshake, so the first-update log and the three-second
            // stall check in runStatsLoop measure from a working connection.
            connectTime = System.currentTimeMillis()
            lastUpdateTime = connectTime
            _state.value = ConnectedStatus
            log("Connected. Waiting for the first screen update…")
            // The writer starts only now because writeLoop reads outputStream, which handshake
            // stores as its last step.
            io.launch { writeLoop() }
            io.launch {
                try {
                    // Reads one message-type byte per pass. Each branch must consume exactly the
                    // rest of its message, or every later read is misaligned.
                    while (isActive) {
                        when (input.readUnsignedByte()) {
                            0 -> readUpdates()
                            1 -> { // SetColorMapEntries: not used with true colour
                                // Skips the padding byte and the first-colour index, then six
                                // bytes per entry for the count read here; a count of 10 skips 60
                                // bytes.
                                input.skipBytes(1)
                                input.readUnsignedShort()
                                input.skipBytes(input.readUnsignedShort() * 6)
                            }
                            // Bell carries no data after its type byte, so nothing more is read.
                            2 -> Unit // Bell
                            3 -> readServerClipboard()
                            else -> error("The server sent an unknown message type.")
                        }
                    }
                } catch (cancelled: CancellationException) {
                    // Cancellation from disconnect is passed on rather than reported as a failed
                    // connection.
                    throw cancelled
                } catch (failure: Throwable) {
                    // After disconnect, closing the socket makes the pending read throw; the flag
                    // suppresses that expected error.
                    if (!closed) {
                        _state.value = FailedStatus(describeConnectError(failure))
                        releaseResources()
                    }
                }
            }
            // Besides reporting rates, the stats loop asks for a screen update again when the
            // server goes quiet.
            io.launch { runStatsLoop() }
            // SFTP is set up in the background, so a failed setup only logs a warning and never
            // fails the VNC session.
            if (settings.enableFileTransfer) io.launch { openFileTransfer() }
        } catch (cancelled: CancellationException) {
            logWarn("Connection attempt canceled.")
            throw cancelled
        } catch (failure: Throwable) {
            failure.printStackTrace()
            // Every SshException is handled like a canceled sign-in: no error entry is logged, and
            // the status becomes ErrorStatus with the raw message instead of FailedStatus with the
            // text from describeConnectError.
            val sshSignInCanceled = failure is SshException
            _state.value = if (!sshSignInCanceled && failure !is SignInCanceledException) {
                FailedStatus(describeConnectError(failure))
            } else ErrorStatus(failure.message)
            if (!sshSignInCanceled && failure !is SignInCanceledException) {
                Logger.error(settings.displayName(), "Connection failed: " + describeConnectError(failure), failure, id)
            } else {
                logWarn("Sign-in canceled.")
            }
            // Cleanup runs before the rethrow, so a failed attempt leaves no open socket or SSH
            // session behind.
            releaseResources()
            throw failure
        }
    }

    /**
     * Repeated calls return at once because of the closed flag. Closing outgoing ends the for loop
     * in writeLoop once the queued messages are consumed and makes later trySend calls fail, so
     * input after this point is dropped.
     */
    override fun disconnect() {
        if (closed) return
        closed = true
        log("Session closed by the user.")
        outgoing.close()
        _state.value = ErrorStatus(null)
        // releaseResources runs inside the scope, and io.cancel runs only after it completes, so
        // cancelling cannot interrupt the cleanup.
        io.launch { releaseResources() }.invokeOnCompletion { io.cancel() }
    }

    /** Closes the socket, the file transfer channel, the SSH session and the ZRLE inflater. */
    private fun releaseResources() {
        // Each resource is closed in its own try, so one failing close does not skip the rest.
        // Closing the socket first unblocks the reader loop's pending read.
        try {
            socket?.close()
        } catch (_: Throwable) {
        }
        // The channel field is cleared as well as the flow, so code still holding the old
        // SftpTransfer sees no channel.
        val transfer = _transfer.value
        if (transfer != null) {
            try {
                transfer.channel?.disconnect()
            } catch (_: Throwable) {
            }
            transfer.channel = null
        }
        _transfer.value = null
        // The session may belong to the tunnel or to openFileTransfer; either way it is
        // disconnected here and forgotten.
        val ssh = sshSession
        if (ssh != null) {
            try {
                ssh.session.disconnect()
            } catch (_: Throwable) {
            }
        }
        sshSession = null
        // decoders is lateinit and stays uninitialized when the connection fails before
        // openConnection creates it. The check avoids UninitializedPropertyAccessException in that
        // case.
        if (::decoders.isInitialized) {
            try {
                // end() frees the inflater's native memory; the session's ZRLE stream cannot be
                // decoded after this.
                decoders.zlib.inflater.end()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * KeyEvent is 8 bytes: type 4, a down flag, two padding bytes and the 32-bit keysym. On an
     * unlimited channel trySend fails only once the channel is closed, so keys after disconnect
     * vanish silently.
     */
    fun sendKey(keysym: Int, down: Boolean) {
        if (_state.value == ConnectedStatus && !settings.viewOnly) {
            outgoing.trySend(
                ByteBuffer.allocate(8)
                    .put(4).put((if (down) 1 else 0).toByte())
                    .putShort(0).putInt(keysym).array()
            )
        }
    }

    /** PointerEvent: [buttons] is the remote button bitmask. */
    fun sendPointer(x: Int, y: Int, buttons: Int) {
        // Nothing is sent before the first framebuffer exists, because the clamp below needs its
        // size.
        if (_state.value == ConnectedStatus && !settings.viewOnly) {
            val fb = _framebuffer.value
            if (fb != null) {
                // Keep the coordinates inside the desktop while a drag strays past an edge.
                val px = x.coerceIn(0, fb.width - 1)
                val py = y.coerceIn(0, fb.height - 1)
                // PointerEvent is 6 bytes: type 5, the button mask, then x and y. On a 1920×1080
                // desktop, x = -5 becomes 0 and y = 2000 becomes 1079.
                outgoing.trySend(
                    ByteBuffer.allocate(6)
                        .put(5).put(buttons.toByte())
                        .putShort(px.toShort()).putShort(py.toShort())
                        .array()
                )
            }
        }
    }

    // ---- Transport setup -----------------------------------------------------

    /**
     * Connects to the VNC server directly, or through a local SSH port
     * forward when the profile asks for one, then runs the handshake.
     */
    private suspend fun openConnection() {
        // The target starts as the profile's VNC address and is replaced by the local end of the
        // tunnel when SSH is used.
        var targetHost = settings.host
        var targetPort = settings.port
        if (settings.useSshTunnel) {
            _state.value = ConnectingStatus("Opening secure SSH tunnel…")
            val sshUser = settings.sshUsername
            log("Opening SSH tunnel to ${settings.host}:${settings.sshPort} as '" +
                (if (sshUser.isBlank()) settings.username else sshUser) + "'…")
            val ssh = startSsh()
            sshSession = ssh
            val localPort = ssh.session.setPortForwardingL("127.0.0.1", 0, "127.0.0.1", targetPort)
            log("SSH tunnel open: local port $localPort → $targetHost:$targetPort")
            targetPort = localPort
            targetHost = "127.0.0.1"
        }
        _state.value = ConnectingStatus("Connecting to " + settings.hostAndPort() + "…")
        log("Opening TCP connection to $targetHost:$targetPort (timeout 15 s)…")
        val s = Socket()
        socket = s
        // Nagle's algorithm is turned off so small key and pointer messages leave at once; the 1
        // MiB receive buffer absorbs large screen updates.
        s.tcpNoDelay = true
        s.receiveBufferSize = 1 shl 20
        val tcpStartedAt = System.currentTimeMillis()
        // The 15-second connect timeout surfaces as SocketTimeoutException, which
        // describeConnectError turns into firewall and network advice.
        s.connect(InetSocketAddress(targetHost, targetPort), 15_000)
        log("TCP connected in ${System.currentTimeMillis() - tcpStartedAt} ms " +
            "(${s.inetAddress.hostAddress}:${s.port}).")
        // The 30-second read timeout applies only during the handshake, so a server that stalls
        // there fails the connect instead of hanging it.
        s.soTimeout = 30_000
        input = DataInputStream(ReadTrackingStream(this, s.getInputStream()).buffered(1 shl 16))
        val out = s.getOutputStream().buffered(1 shl 14)
        // The requested pixel format is set on the decoders before any update is parsed, because
        // the pixel sizes used by every decoder depend on it.
        decoders = RfbDecoders(input).also { it.pixelFormat = pixelFormat }
        handshake(out)
        s.soTimeout = 0 // from here on the socket is read in a blocking loop
    }

    /** Opens the SSH session described by the profile. */
    private suspend fun startSsh(): SshSession {
        // A blank SSH username falls back to the VNC username. The VNC password is used for SSH
        // only when the type 84 sign-in is off and the SSH password is blank.
        val sshUser = settings.sshUsername
        val sshPassword = settings.sshPassword
        val target = SshTarget(
            settings.host,
            settings.sshPort,
            if (sshUser.isBlank()) settings.username else sshUser,
            if (!settings.tetherSecure && sshPassword.isBlank()) settings.password else sshPassword,
            settings.privateKey,
            settings.keyPassphrase,
            ProcessType.SSH_HELPER,
            settings.displayName(),
            id,
            settings.sshHostKeys,
        )
        // The SSH connect blocks, so it runs on the IO dispatcher; credential prompts go through
        // the same provider as the VNC sign-in.
        return withContext(Dispatchers.IO) { SshSession.connect(target, credentials, launcher) }
    }

    // ---- RFB handshake -------------------------------------------------------

    private suspend fun handshake(out: OutputStream) {
        // The steps run in a fixed order: version, security type, authentication, SecurityResult,
        // ClientInit, ServerInit, then SetPixelFormat, SetEncodings and the first request. Each
        // step reads exactly what the server sends next, so the order cannot change.
        val sharedSession = settings.sharedSession
        var password = settings.password
        val tetherRequired = settings.tetherSecure
        var user = settings.username
        _state.value = ConnectingStatus("Negotiating…")

        // Protocol version line, e.g. "RFB 003.008".
        val line = StringBuilder()
        // At most 32 characters are read, so a peer that is not a VNC server cannot keep this loop
        // running. CR is dropped and LF ends the line, so 'RFB 003.008\n' yields an 11-character
        // string.
        while (line.length < 32) {
            val read = input.read()
            if (read < 0) error("The server closed the connection.")
            val c = read.toChar()
            if (c == '\n') break
            if (c != '\r') line.append(c)
        }
        val serverVersion = line.toString()
        log("Server protocol: '$serverVersion'")
        if (!serverVersion.startsWith("RFB ") || serverVersion.length < 11) {
            error("This is not a VNC server ($serverVersion).")
        }
        // Characters 4–6 hold the major number and 8–10 the minor, and digits that do not parse
        // default to 3. Example: 'RFB 003.889' gives minor 889, which is not below 8, so 3.8 is
        // answered.
        val major = serverVersion.substring(4, 7).toIntOrNull() ?: 3
        val serverMinor = serverVersion.substring(8, 11).toIntOrNull() ?: 3
        // Answer with 3.8, 3.7 or 3.3, whichever the server supports.
        val effectiveMinor = if (major <= 3 && serverMinor < 8) {
            // Minors 4 to 6 are answered as 3.3 because only 7 is matched explicitly, and any
            // major above 3 gets 3.8.
            if (serverMinor == 7) 7 else 3
        } else 8
        // effectiveMinor is a single digit here, so the reply is always 12 bytes, for example 'RFB
        // 003.007' plus LF.
        out.write("RFB 003.00$effectiveMinor\n".toByteArray(Charsets.US_ASCII))
        out.flush()
        log("Using protocol RFB 3.$effectiveMinor")
        // The type 84 sign-in needs the security-type list that 3.7 and later send, so a 3.3
        // answer stops here, before any credential leaves the device.
        if (tetherRequired && effectiveMinor < 7) {
            error("This server speaks RFB 3.$effectiveMinor and cannot offer Tether secure sign-in, so Tether did not connect.")
        }

        val security: Int
        if (effectiveMinor == 3) {
            // RFB 3.3: the server declares the single security type it demands.
            security = input.readInt()
            // Type 0 means the server refused the connection and is followed by a reason string.
            if (security == 0) {
                val reason = readReason()
                Logger.error(settings.displayName(), "Server refused the connection: $reason", null, id)
                error(reason)
            }
            log("Server selected security: " + securityTypeLabel(security))
        } else {
            // Number of security types, then the list the server offers.
            val count = input.readUnsignedByte()
            // A count of zero likewise carries a reason string instead of a list.
            if (count == 0) {
                val reason = readReason()
                Logger.error(settings.displayName(), "Server refused the connection: $reason", null, id)
                error(reason)
            }
            val offered = IntArray(count) { input.readUnsignedByte() }
            log("Security types offered: " + offered.joinToString { securityTypeLabel(it) })
            // Remembered for later: it adds advice to the unsupported-type error and leaves
            // ExtendedDesktopSize out of the encoding list.
            ultraVnc = 17 in offered
            if (ultraVnc) log("Server identified as UltraVNC; UltraVNC compatibility mode on.")
            // When the type 84 sign-in is required, only 84 is accepted, so the server cannot
            // steer the client to a weaker type.
            security = if (tetherRequired) {
                if (84 !in offered) {
                    throw IOException(
                        "This server does not offer Tether secure sign-in (it offers " +
                            offered.joinToString { securityTypeLabel(it) } +
                            "), so Tether did not connect. If this is not a Tether VNC Server, turn off \"Tether secure sign-in\" for this connection."
                    )
                }
                84
            } else {
                // A server that offers only 84 cannot be used without the pairing data, so the
                // user is pointed to the QR code set-up.
                if (84 in offered && count == 1) {
                    error("This is a Tether VNC Server. Scan its QR code (Edit connection → Scan QR code) to set up the secure sign-in.")
                }
                when {
                    // Preference order: 30 when a username is saved, then 2, then 1, then 30
                    // without a username, in which case credentials are asked for. Example:
                    // offered [2, 30] with a blank user picks 2.
                    30 in offered && !user.isBlank() -> 30
                    2 in offered -> 2
                    1 in offered -> 1
                    30 in offered -> 30
                    else -> throw IOException(
                        "The server requires an unsupported security type (" +
                            offered.joinToString { securityTypeLabel(it) } +
                            "). Allow standard VNC password authentication on the server" +
                            (if (ultraVnc) " (UltraVNC: turn off MS-Logon and the encryption plugin)" else "") + "."
                    )
                }
            }
            // From 3.7 on, the client answers with the single chosen type byte; under 3.3 the
            // server already chose and nothing is sent.
            out.write(security)
            out.flush()
            log("Chosen security type: " + securityTypeLabel(security))
        }

        when (security) {
            1 -> log("No password required by the server.")

            2 -> { // VNC authentication: DES of the server challenge
                // The 16-byte challenge is encrypted as two 8-byte DES blocks in ECB mode with the
                // same key, giving a 16-byte response.
                val challenge = ByteArray(16)
                input.readFully(challenge)
                logDebug("Received 16-byte VNC password challenge.")
                if (password.length == 0) {
                    log("No saved password; asking for the VNC password.")
                    // A null reply means the user canceled. It surfaces as
                    // SignInCanceledException, which connect reports without logging an error.
                    password = credentials.request(
                        CredentialRequest("VNC password for " + settings.displayName(), "", false)
                    )?.password ?: throw SignInCanceledException()
                }
                if (password.length > 8) {
                    logWarn("VNC passwords are limited to 8 characters; only the first 8 are used.")
                }
                // VNC uses the password with each byte's bits mirrored as the DES key.
                val key = ByteArray(8)
                // Characters outside latin-1 become '?' in the ISO_8859_1 encoding. Shorter
                // passwords are padded with zero bytes, and only the first 8 bytes of longer ones
                // are used.
                val bytes = password.toByteArray(Charsets.ISO_8859_1)
                for (i in 0 until 8) {
                    val b = if (i < bytes.size) bytes[i].toInt() and 0xff else 0
                    // Example: byte 0x01 becomes 0x80, and 'a' (0x61, 01100001) becomes 0x86
                    // (10000110).
                    var mirrored = 0
                    for (bit in 0 until 8) {
                        if (((1 shl bit) and b) != 0) mirrored = (1 shl (7 - bit)) or mirrored
                    }
                    key[i] = mirrored.toByte()
                }
                val des = Cipher.getInstance("DES/ECB/NoPadding")
                des.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "DES"))
                out.write(des.doFinal(challenge))
                out.flush()
                val length = password.length
                log("Password response sent (${if (length > 8) 8 else length} characters).")
            }

            30 -> { // Apple Remote Desktop: Diffie-Hellman, then AES of the credentials
                // The server sends a 2-byte generator, a 16-bit key length, then the prime and its
                // public value, each keyLength bytes long.
                val generatorBytes = ByteArray(2)
                input.readFully(generatorBytes)
                val keyLength = input.readUnsignedShort()
                val primeBytes = ByteArray(keyLength)
                input.readFully(primeBytes)
                val serverPublicBytes = ByteArray(keyLength)
                input.readFully(serverPublicBytes)
                // If either field is missing, the provider is asked for both, and its reply
                // replaces both the username and the password.
                if (user.isBlank() || password.length == 0) {
                    val reply = credentials.request(
                        CredentialRequest("Mac user account for " + settings.displayName(), user, true)
                    ) ?: throw SignInCanceledException()
                    user = reply.username
                    password = reply.password
                }
                val random = SecureRandom()
                val length = primeBytes.size
                val prime = BigInteger(1, primeBytes)
                val generator = BigInteger(1, generatorBytes)
                val serverPublic = BigInteger(1, serverPublicBytes)
                var privateKey: BigInteger
                do {
                    // A random exponent of keyLength·8−1 bits stays below the prime's bit length.
                    // Zero is rejected because it would make the public key 1.
                    privateKey = BigInteger(length * 8 - 1, random)
                } while (privateKey.signum() == 0)
                val publicKey = generator.modPow(privateKey, prime)
                val sharedSecret = serverPublic.modPow(privateKey, prime)
                val md5 = MessageDigest.getInstance("MD5")
                // BigInteger.toByteArray gives minimal two's complement, so the result may carry a
                // leading sign byte or come out shorter. Both cases are brought to exactly
                // keyLength bytes: with keyLength 128, 129 bytes lose the first byte and 126 bytes
                // gain two leading zeros.
                var secretBytes = sharedSecret.toByteArray()
                if (secretBytes.size != length) {
                    secretBytes = if (secretBytes.size > length) {
                        secretBytes.copyOfRange(secretBytes.size - length, secretBytes.size)
                    } else {
                        ByteArray(length - secretBytes.size) + secretBytes
                    }
                }
                // The AES-128 key is the 16-byte MD5 digest of the padded shared secret.
                val aesKey = md5.digest(secretBytes)
                val credentialBlock = ByteArray(128)
                // The random fill leaves unpredictable bytes around the two strings, which
                // copyArdCredential places starting at offsets 0 and 64.
                random.nextBytes(credentialBlock)
                copyArdCredential(user, 0, credentialBlock)
                copyArdCredential(password, 64, credentialBlock)
                val aes = Cipher.getInstance("AES/ECB/NoPadding")
                aes.init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey, "AES"))
                // 128 bytes are a whole number of AES blocks, so NoPadding yields exactly 128
                // bytes of ciphertext.
                val encrypted = aes.doFinal(credentialBlock)
                var publicBytes = publicKey.toByteArray()
                if (publicBytes.size != length) {
                    publicBytes = if (publicBytes.size > length) {
                        publicBytes.copyOfRange(publicBytes.size - length, publicBytes.size)
                    } else {
                        ByteArray(length - publicBytes.size) + publicBytes
                    }
                }
                // The reply is the 128 encrypted bytes followed by the client's public value,
                // padded to keyLength bytes in the same way as the secret.
                out.write(encrypted + publicBytes)
                out.flush()
                log("Apple Remote Desktop sign-in sent for user '$user'.")
            }

            // The whole type 84 exchange, reads and writes, happens inside authenticateTether
            // before the SecurityResult is read.
            84 -> authenticateTether(out)

            else -> error("Unsupported security type " + securityTypeLabel(security) + ".")
        }

        // SecurityResult: RFB 3.8 always sends it, older versions only after a real sign-in.
        if (effectiveMinor == 8 || security != 1) {
            // Zero means success. Only 3.8 appends a reason string to a failure, so older versions
            // get the generic message.
            val result = input.readInt()
            if (result != 0) {
                // runCatching keeps an unreadable reason from hiding the failure code.
                val reason = if (effectiveMinor == 8) runCatching { readReason() }.getOrNull() else null
                val suffix = if (!reason.isNullOrBlank()) ": server says \"$reason\"" else "."
                Logger.error(settings.displayName(), "Authentication failed (result $result)$suffix", null, id)
                error(reason?.takeIf { !it.isBlank() } ?: "Authentication failed. Check the password.")
            }
            log("Authentication accepted.")
        }

        // ClientInit: whether other clients may stay connected.
        out.write(if (sharedSession) 1 else 0)
        out.flush()
        logDebug("ClientInit sent (shared session: $sharedSession).")

        // ServerInit
        val width = input.readUnsignedShort()
        val height = input.readUnsignedShort()
        val serverPixelFormat = ByteArray(16)
        input.readFully(serverPixelFormat)
        // The name is capped at 4096 bytes and the rest is skipped, so a huge declared length
        // cannot force a huge allocation.
        val nameLength = input.readInt()
        val nameBuffer = ByteArray(nameLength.coerceIn(0, 4096))
        input.readFully(nameBuffer)
        if (nameLength > 4096) input.skipBytes(nameLength - 4096)
        _serverName.value = String(nameBuffer, Charsets.UTF_8)
        log("Desktop '${_serverName.value}': $width×$height, server pixels " +
            "${serverPixelFormat[0]} bpp / depth ${serverPixelFormat[1]}.")
        // This publishes the first Framebuffer and the automatic screen split before any update
        // arrives.
        framebufferSize(width, height)

        // SetPixelFormat (type 0 and 3 padding bytes), then the 16-byte format.
        val format = pixelFormat
        out.write(
            byteArrayOf(0, 0, 0, 0) + byteArrayOf(
                format.bitsPerPixel.toByte(), format.depth.toByte(), 0, 1,
                0, format.redMax.toByte(), 0, format.greenMax.toByte(), 0, format.blueMax.toByte(),
                format.redShift.toByte(), format.greenShift.toByte(), 0, 0, 0, 0,
            )
        )

        // Encodings in order of preference, then the pseudo-encodings:
        // ZRLE, Hextile, RRE, CopyRect, Raw, cursor, desktop size,
        // extended desktop size, last rect and extended clipboard.
        val encodings = buildList {
            // The server uses the first listed encoding it supports. The cursor pseudo-encoding is
            // listed only when the profile wants a local cursor, and ExtendedDesktopSize is left
            // out for type 17 servers.
            add(16); add(5); add(2); add(1); add(0)
            if (settings.localCursor) add(-239)
            add(-223)
            if (!ultraVnc) add(-308)
            add(-224)
            add(-1063131698)
        }
        // SetEncodings is type 2, a padding byte, a 16-bit count and 4 bytes per encoding; 10
        // encodings give 4 + 40 = 44 bytes.
        val message = ByteBuffer.allocate(encodings.size * 4 + 4)
        message.put(2).put(0).putShort(encodings.size.toShort())
        for (encoding in encodings) message.putInt(encoding)
        out.write(message.array())
        // The first request is non-incremental, so the server sends the whole desktop rather than
        // only changes.
        out.write(requestUpdate(width, height, incremental = false))
        out.flush()
        log("Requested ${format.bitsPerPixel}-bit color; encodings: ${encodings.joinToString { encodingName(it) }}.")
        logDebug("Full screen update requested.")
        // Stored last, so writeLoop, which starts after handshake returns, always finds the
        // stream.
        outputStream = out
    }

    /**
     * Tether secure sign-in: checks the server's identity key against the
     * QR code, proves the device key and sends the account password
     * encrypted with a key derived from an ECDH exchange.
     */
    private suspend fun authenticateTether(out: OutputStream) {
        val pairingIdSetting = settings.tetherPairingId
        val serverFingerprint = settings.tetherServerId
        val devicePublicKey = settings.tetherDevicePublicKey
        val devicePrivateKey = settings.tetherDeviceKey
        val pairingSecret = settings.tetherPairingSecret
        // All three values come from QR code pairing; without them the device can neither check
        // the server's identity nor prove its own.
        if (devicePrivateKey.isBlank() || devicePublicKey.isBlank() || serverFingerprint.isBlank()) {
            error("This connection has no Tether device key. Scan the server's QR code again (Edit connection → Scan QR code).")
        }
        var user = settings.username
        var password = settings.password
        // With a blank username the provider is asked for both fields; otherwise only the password
        // is taken from its reply.
        if (user.isBlank() || password.length == 0) {
            log("No saved password; asking for the account password.")
            val reply = credentials.request(
                CredentialRequest("Sign in to " + settings.displayName(), user, user.isBlank())
            ) ?: throw SignInCanceledException()
            if (user.isBlank()) user = reply.username
            password = reply.password
        }
        val nowSeconds = System.currentTimeMillis() / 1000L
        // The pairing code is used only when both its id and its secret are present and it has not
        // expired; an expiry of 0 never expires. Example: expiry 1000 is valid at second 999 but
        // not at 1000.
        val pairingValid = if (!pairingIdSetting.isBlank() && !pairingSecret.isBlank()) {
            val expiresAt = settings.tetherPairingExpires
            expiresAt == 0L || expiresAt > nowSeconds
        } else false
        if (!pairingSecret.isBlank() && !pairingValid) {
            logWarn("The pairing code from the QR code has expired; signing in with the device key only.")
        }
        val decoder = Base64.getDecoder()
        val deviceId = settings.tetherDeviceId
        val privateKeyBytes = decoder.decode(devicePrivateKey)
        val publicKeyBytes = decoder.decode(devicePublicKey)
        // Reflection reads the platform's device model when android.os.Build exists; elsewhere the
        // local host name, and then the OS name, are used.
        val deviceName = runCatching {
            val build = Class.forName("android.os.Build")
            val manufacturer = (build.getField("MANUFACTURER").get(null) as String)
                .replaceFirstChar { it.toString().uppercase(Locale.ROOT) }
            val model = build.getField("MODEL").get(null) as String
            if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
        }.getOrNull()
            ?: runCatching { InetAddress.getLocalHost().hostName }.getOrNull()
            ?: System.getProperty("os.name")
        // The label is cut to at most 64 characters.
        val deviceLabel = "Tether on $deviceName".take(64)
        val pairingId: String? = if (pairingValid) pairingIdSetting else null
        val pairingKey: ByteArray? = if (pairingValid) Base64.getUrlDecoder().decode(pairingSecret) else null

        val random = TetherWire.random
        // Server hello: a version byte, the identity key block, a 32-byte nonce and an ephemeral
        // key block. It is rebuilt with TetherWriter so that the transcript hashes these fields.
        val version = input.readUnsignedByte()
        if (version != 1) {
            throw TetherSignInException("The server uses Tether sign-in version $version. Update Tether.")
        }
        val serverKey = TetherWire.readBlock(input)
        val serverNonce = ByteArray(32)
        input.readFully(serverNonce)
        val serverEphemeral = TetherWire.readBlock(input)
        val serverHelloWriter = TetherWriter()
        serverHelloWriter.write(version)
        serverHelloWriter.writeBlock(serverKey)
        serverHelloWriter.write(serverNonce)
        serverHelloWriter.writeBlock(serverEphemeral)
        val serverHello = serverHelloWriter.toByteArray()
        // The fingerprint is the SHA-256 of the identity key, in URL-safe Base64 without padding.
        // It is checked with MessageDigest.isEqual against the stored value before any secret is
        // sent.
        val fingerprint = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(serverKey))
        if (serverFingerprint.isBlank() || !MessageDigest.isEqual(
                fingerprint.toByteArray(Charsets.UTF_8), serverFingerprint.toByteArray(Charsets.UTF_8)
            )
        ) {
            throw TetherSignInException(
                "This is not the server from the QR code (its identity key is different), so Tether stopped before sending your password. If the server was reinstalled, scan a new QR code."
            )
        }
        log("Tether sign-in: server identity matches the QR code.")

        // A fresh P-256 key pair for each sign-in provides the client side of the ECDH exchange.
        val keyPairGenerator = KeyPairGenerator.getInstance("EC")
        keyPairGenerator.initialize(ECGenParameterSpec("secp256r1"), random)
        val ephemeral = keyPairGenerator.generateKeyPair()
        val clientEphemeral = ephemeral.public.encoded
        val clientNonce = ByteArray(32)
        random.nextBytes(clientNonce)
        val clientHelloWriter = TetherWriter()
        clientHelloWriter.write(1)
        clientHelloWriter.writeBlock(clientEphemeral)
        clientHelloWriter.write(clientNonce)
        val clientHello = clientHelloWriter.toByteArray()
        out.write(clientHello)
        out.flush()

        // The transcript hashes a fixed label together with both hellos. It goes into both proofs,
        // the key derivation and the GCM additional data, which ties all of them to this exchange.
        val transcript = MessageDigest.getInstance("SHA-256")
            .digest("TetherVNC-Auth-v1".toByteArray(Charsets.US_ASCII) + serverHello + clientHello)
        val serverProof = TetherWire.readBlock(input)
        val keyFactory = KeyFactory.getInstance("EC")
        val verifier = Signature.getInstance("SHA256withECDSA")
        verifier.initVerify(keyFactory.generatePublic(X509EncodedKeySpec(serverKey)))
        verifier.update("TetherVNC server proof".toByteArray(Charsets.US_ASCII) + transcript)
        // The server proves it holds the identity key by signing the transcript. If verification
        // fails, the sign-in stops before the password is sent.
        if (!verifier.verify(serverProof)) {
            throw TetherSignInException("The server could not prove its identity. The connection was stopped.")
        }

        val agreement = KeyAgreement.getInstance("ECDH")
        agreement.init(ephemeral.private)
        agreement.doPhase(keyFactory.generatePublic(X509EncodedKeySpec(serverEphemeral)), true)
        val sharedSecret = agreement.generateSecret()
        // HKDF-SHA256 with the transcript as salt.
        val info = "TetherVNC client auth key".toByteArray(Charsets.US_ASCII)
        // Following the HKDF comment, the loop appends HMAC blocks, each computed over the
        // previous block, info and a counter byte, until at least 32 bytes exist; a 32-byte block
        // finishes in one pass.
        val prk = TetherWire.hmac(transcript, sharedSecret)
        val okm = ByteArrayOutputStream()
        var block = ByteArray(0)
        var counter = 1
        while (okm.size() < 32) {
            block = TetherWire.hmac(prk, block + info + byteArrayOf(counter.toByte()))
            okm.write(block)
            counter++
        }
        val authKey = okm.toByteArray().copyOf(32)
        // The raw shared secret is zeroed once the key has been derived from it.
        sharedSecret.fill(0)

        // The device proof signs a fixed label plus the transcript with the stored PKCS#8 device
        // key.
        val signer = Signature.getInstance("SHA256withECDSA")
        signer.initSign(keyFactory.generatePrivate(PKCS8EncodedKeySpec(privateKeyBytes)))
        signer.update("TetherVNC device proof".toByteArray(Charsets.US_ASCII) + transcript)
        val deviceProof = signer.sign()
        // The body holds a pairing flag, the device id, user, password and device proof. With a
        // valid pairing code it also carries the pairing id, an HMAC over the transcript keyed
        // with the pairing secret, the device public key and the label.
        val withPairing = pairingId != null && pairingKey != null
        val bodyWriter = TetherWriter()
        bodyWriter.write(if (withPairing) 1 else 0)
        bodyWriter.writeString(deviceId)
        bodyWriter.writeString(user)
        bodyWriter.writeString(password)
        bodyWriter.writeBlock(deviceProof)
        if (withPairing) {
            bodyWriter.writeString(pairingId!!)
            bodyWriter.writeBlock(
                TetherWire.hmac(pairingKey!!, "TetherVNC pairing proof".toByteArray(Charsets.US_ASCII) + transcript)
            )
            bodyWriter.writeBlock(publicKeyBytes)
            bodyWriter.writeString(deviceLabel)
        }
        val body = bodyWriter.toByteArray()

        // A random 12-byte IV is prefixed to the GCM output, which ends in the 128-bit tag.
        // Passing the transcript as additional data makes decryption fail under any other
        // exchange.
        val iv = ByteArray(12)
        random.nextBytes(iv)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(authKey, "AES"), GCMParameterSpec(128, iv))
        cipher.updateAAD(transcript)
        val sealed = iv + cipher.doFinal(body)
        body.fill(0)
        // The body, holding the password, and the derived key are zeroed once they are sealed.
        authKey.fill(0)
        // Length-prefixed (big-endian u32) frame.
        val frame = TetherWriter()
        // The four shifted writes form a big-endian length prefix; 300 sealed bytes give the
        // prefix 00 00 01 2C.
        val length = sealed.size
        frame.write(length ushr 24)
        frame.write(length ushr 16)
        frame.write(length ushr 8)
        frame.write(length)
        frame.write(sealed)
        out.write(frame.toByteArray())
        out.flush()
        log(if (withPairing) "Tether sign-in sent (with pairing code from the QR code)."
            else "Tether sign-in sent (paired device key).")
    }

    /** Reads a length-prefixed reason string (at most 4096 bytes). */
    private fun readReason(): String {
        // The declared length is clamped to 0..4096 before allocating.
        val bytes = ByteArray(input.readInt().coerceIn(0, 4096))
        input.readFully(bytes)
        return String(bytes, Charsets.UTF_8)
    }

    private fun describeConnectError(error: Throwable): String {
        // Maps common socket exceptions to advice that names the VNC port. Other errors keep their
        // own message, or a generic text when the message is null.
        val port = settings.port
        if (error is UnknownHostException) return "The host name could not be found."
        if (error is ConnectException) {
            return "The host refused the connection. Is the VNC server running on port $port?"
        }
        if (error is SocketTimeoutException) {
            return "The connection timed out. Check that the computer is on, that its firewall allows port $port" +
                ", and that Tether may access the local network (Android: Nearby devices permission)."
        }
        if (error is NoRouteToHostException) return "The host cannot be reached from this network."
        val message = error.message ?: "The connection failed."
        // Over SSH, a message mentioning 'loop' gets a hint about loopback connections, because
        // through the tunnel the VNC server sees a connection from its own host.
        if (settings.useSshTunnel && message.contains("loop", ignoreCase = true)) {
            return message + " Through an SSH tunnel the VNC server sees a local (loopback) connection. UltraVNC: Admin Properties → enable \"Allow Loopback Connections\"."
        }
        return message
    }

    // ---- File transfer over SSH SFTP -------------------------------------------

    private suspend fun openFileTransfer() {
        try {
            log("Opening SFTP file transfer over SSH…")
            // Reuses the tunnel's SSH session when there is one; otherwise the newly opened
            // session is stored so that releaseResources disconnects it.
            val ssh = sshSession ?: startSsh().also { sshSession = it }
            _transfer.value = SftpTransfer(ssh)
            log("File transfer ready.")
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (failure: Throwable) {
            // Failure is only logged, with its stack trace; transfer stays null and the VNC
            // session continues.
            logWarn("File transfer not available: " + failure.stackTraceToString())
        }
    }

    // ---- Outgoing messages -------------------------------------------------------

    /** Drains the queue into the socket, flushing once the queue is empty. */
    private suspend fun writeLoop() {
        // Returns without writing if the handshake never stored the stream.
        val out = outputStream ?: return
        try {
            // Iteration ends when disconnect closes the channel. A write error ends the loop
            // without a report.
            for (message in outgoing) {
                out.write(message)
                // Flushing only once the queue is empty turns a burst of messages, such as many
                // pointer moves, into a single flush.
                if (outgoing.isEmpty) out.flush()
            }
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (_: Throwable) {
        }
    }

    /** The 10-byte FramebufferUpdateRequest message for the whole desktop. */
    private fun requestUpdate(width: Int, height: Int, incremental: Boolean): ByteArray =
        ByteBuffer.allocate(10)
            .put(3)
            .put((if (incremental) 1 else 0).toByte())
            .putShort(0).putShort(0) // x, y
            .putShort(width.toShort()).putShort(height.toShort())
            .array()

    // ---- Screen updates ------------------------------------------------------------

    /**
     * Parses one FramebufferUpdate (after its message type byte) and paints
     * each rectangle into the [Framebuffer]; afterwards the next incremental
     * update is requested.
     */
    private fun readUpdates() {
        input.readUnsignedByte() // padding
        val rects = input.readUnsignedShort()
        // fb is a var because a size change inside this update replaces it for the rectangles that
        // follow.
        var fb = _framebuffer.value ?: return

        // Each rectangle header is x, y, width, height and a 32-bit encoding; the pseudo-encodings
        // give these fields other meanings.
        var index = 0
        while (index < rects) {
            val x = input.readUnsignedShort()
            val y = input.readUnsignedShort()
            val w = input.readUnsignedShort()
            val h = input.readUnsignedShort()
            when (val encoding = input.readInt()) {
                -308 -> { // ExtendedDesktopSize: y carries the status
                    // The layout holds a screen count, 3 padding bytes, then 16 bytes per screen.
                    // Each screen's id and flags are read and dropped.
                    val count = input.readUnsignedByte()
                    input.skipBytes(3)
                    val layouts = ArrayList<ScreenLayout>()
                    for (i in 0 until count) {
                        input.readInt() // id
                        val screenX = input.readUnsignedShort()
                        val screenY = input.readUnsignedShort()
                        val screenWidth = input.readUnsignedShort()
                        val screenHeight = input.readUnsignedShort()
                        input.readInt() // flags
                        layouts.add(ScreenLayout(i, screenX, screenY, screenWidth, screenHeight, false))
                    }
                    val status = if (y != 0) ", status $y (ignored)." else "."
                    log("Desktop layout: $w×$h with $count screen(s)$status")
                    // A nonzero status leaves both the framebuffer size and the screen list
                    // unchanged.
                    if (y == 0) {
                        if (w != fb.width || h != fb.height) {
                            fb = framebufferSize(w, h)
                        }
                        // Two or more screens are sorted by x, then y, and renumbered: screens
                        // reported at x 1920 and x 0 become index 0 at x 0 and index 1 at x 1920.
                        // A single screen falls back to the automatic split.
                        _screens.value = if (layouts.size > 1)
                            layouts.sortedWith(compareBy({ it.x }, { it.y }))
                                .mapIndexed { i, s -> ScreenLayout(i, s.x, s.y, s.width, s.height, s.split) }
                        else splitScreens(w, h)
                    }
                }

                -239 -> { // Cursor: pixels, then the byte-padded bitmask
                    val bytesPerPixel = decoders.pixelFormat.bytesPerPixel
                    val count = w * h
                    val pixelBytes = ByteArray(count * bytesPerPixel)
                    val source = decoders.input
                    source.readFully(pixelBytes)
                    // Mask rows are padded to whole bytes, so width 10 uses 2 bytes per row. Bit 7
                    // of each byte is the leftmost pixel, and a 0 bit sets the pixel to 0.
                    val scan = (w + 7) / 8
                    val mask = ByteArray(scan * h)
                    source.readFully(mask)
                    val pixels = IntArray(count)
                    for (row in 0 until h) for (col in 0 until w) {
                        val i = row * w + col
                        pixels[i] = if (((mask[col / 8 + row * scan].toInt() shr (7 - col % 8)) and 1) == 1)
                            decoders.pixelFormat.decode(pixelBytes, i * bytesPerPixel, bytesPerPixel)
                        else 0
                    }
                    // Only the first non-empty shape of the session is logged.
                    if (_cursor.value == null && w > 0 && h > 0) {
                        logDebug("Server sends its cursor shape ($w×$h).")
                    }
                    // For this pseudo-encoding, the rectangle's x and y give the hotspot. A 0×0
                    // rectangle clears the shape.
                    _cursor.value = if (w > 0 && h > 0) CursorShape(w, h, x, y, pixels) else null
                }

                5 -> { // Hextile: 16×16 tiles
                    var tileY = y
                    while (tileY < y + h) {
                        // Tiles are 16×16 except in the last row and column: width 40 gives tile
                        // widths 16, 16 and 8.
                        val tileHeight = minOf(16, y + h - tileY)
                        var tileX = x
                        while (tileX < x + w) {
                            val tileWidth = minOf(16, x + w - tileX)
                            val subencoding = decoders.input.readUnsignedByte()
                            // Bit 1 (raw) replaces the whole tile. Otherwise bits 2 and 4 update
                            // the background and foreground stored in decoders, which later tiles
                            // reuse when those bits are clear.
                            if ((subencoding and 1) != 0) {
                                decoders.readRaw(fb, tileX, tileY, tileWidth, tileHeight)
                            } else {
                                if ((subencoding and 2) != 0) decoders.background = decoders.readPixel()
                                if ((subencoding and 4) != 0) decoders.foreground = decoders.readPixel()
                                // The tile is first filled with the background, and the subrects
                                // then paint over it.
                                synchronized(fb.lock) {
                                    RfbDecoders.fillRect(fb, tileX, tileY, tileWidth, tileHeight, decoders.background)
                                }
                                if ((subencoding and 8) != 0) {
                                    val subrects = decoders.input.readUnsignedByte()
                                    val coloured = (subencoding and 0x10) != 0
                                    for (s in 0 until subrects) {
                                        val color = if (coloured) decoders.readPixel() else decoders.foreground
                                        // The position byte holds x in its high nibble and y in
                                        // its low nibble; the size byte holds width−1 and
                                        // height−1. Example: position 0x35 with size 0x21 fills
                                        // 3×2 pixels at tile offset (3, 5).
                                        val position = decoders.input.readUnsignedByte()
                                        val size = decoders.input.readUnsignedByte()
                                        synchronized(fb.lock) {
                                            RfbDecoders.fillRect(
                                                fb, tileX + (position shr 4), (position and 0xf) + tileY,
                                                (size shr 4) + 1, (size and 0xf) + 1, color
                                            )
                                        }
                                    }
                                }
                            }
                            tileX += 16
                        }
                        tileY += 16
                    }
                    showEncoding("Hextile")
                }

                16 -> { // ZRLE: one zlib stream over the session, 64×64 tiles
                    // The length is checked against 64 MiB before allocating.
                    val length = decoders.input.readInt()
                    if (length < 0 || length > 67108864) error("Invalid ZRLE length")
                    var data = ByteArray(length)
                    decoders.input.readFully(data)
                    val zlib = decoders.zlib
                    val inflater = zlib.inflater
                    val remaining = inflater.remaining
                    // The inflater is shared across the whole session, so input left unconsumed by
                    // the previous update is placed in front of the new data. Example: 10 leftover
                    // bytes plus 500 new ones give 510 bytes of input.
                    if (remaining > 0) {
                        // Keep the input the inflater has not consumed yet.
                        val previous = zlib.data
                        data = previous.copyOfRange(previous.size - remaining, previous.size) + data
                    }
                    // zlib.data keeps a reference to this input so the next update can recover its
                    // unconsumed tail.
                    zlib.data = data
                    inflater.setInput(data)
                    var tileY = y
                    while (tileY < y + h) {
                        // ZRLE tiles are 64×64, with the last row and column trimmed as in
                        // Hextile.
                        val tileHeight = minOf(64, y + h - tileY)
                        var tileX = x
                        while (tileX < x + w) {
                            val tileWidth = minOf(64, x + w - tileX)
                            val palette = decoders.palette
                            val tile = decoders.tilePixels
                            val count = tileWidth * tileHeight
                            // Subencoding 0 is raw, 1 solid, 2–16 packed palette, 128 plain RLE
                            // and 130–255 palette RLE; 17–127 and 129 fail.
                            var subencoding = zlib.readUnsignedByte()
                            if (subencoding == 0) { // raw compact pixels
                                // Raw tiles use the compact pixel size that the pixel format
                                // reports.
                                val pixelSize = decoders.pixelFormat.compactBytesPerPixel
                                val size = count * pixelSize
                                var raw = decoders.buffer
                                // The shared buffer only ever grows, so it is reused across tiles
                                // and updates.
                                if (raw.size < size) {
                                    raw = ByteArray(size)
                                    decoders.buffer = raw
                                }
                                zlib.readFully(raw, size)
                                for (p in 0 until count) {
                                    tile[p] = decoders.pixelFormat.decode(raw, p * pixelSize, pixelSize)
                                }
                            } else if (subencoding == 1) { // solid colour
                                tile.fill(decoders.readCompactPixel(), 0, count)
                            } else if (subencoding in 2..16) { // packed palette
                                for (p in 0 until subencoding) palette[p] = decoders.readCompactPixel()
                                // Index width: 2 colours use 1 bit, 3–4 use 2 and 5–16 use 4. Rows
                                // start on a byte boundary, so leftover bits are dropped at each
                                // row end: width 10 at 2 bits reads 3 bytes per row.
                                val bits = if (subencoding == 2) 1 else if (subencoding <= 4) 2 else 4
                                val bitMask = (1 shl bits) - 1
                                var p = 0
                                for (row in 0 until tileHeight) {
                                    var col = 0
                                    var bitsLeft = 0
                                    var packed = 0
                                    while (col < tileWidth) {
                                        if (bitsLeft == 0) {
                                            packed = zlib.readUnsignedByte()
                                            bitsLeft = 8
                                        }
                                        bitsLeft -= bits
                                        tile[p++] = palette[(packed shr bitsLeft) and bitMask]
                                        col++
                                    }
                                }
                            } else if (subencoding == 128) { // plain RLE
                                var p = 0
                                while (p < count) {
                                    val color = decoders.readCompactPixel()
                                    // A run is 1 plus the sum of its length bytes, continuing
                                    // while a byte is 255: bytes 255 and 4 give 260. A run that
                                    // passes the tile end is clipped.
                                    var run = 1
                                    var step: Int
                                    do {
                                        step = zlib.readUnsignedByte()
                                        run += step
                                    } while (step == 255)
                                    if (run > count - p) run = count - p
                                    tile.fill(color, p, p + run)
                                    p += run
                                }
                            } else { // palette RLE
                                if (subencoding < 130) error("Invalid ZRLE subencoding $subencoding")
                                // The palette size is the subencoding minus 128. In each entry the
                                // low 7 bits index the palette and the high bit marks a run.
                                subencoding -= 128
                                for (p in 0 until subencoding) palette[p] = decoders.readCompactPixel()
                                var p = 0
                                while (p < count) {
                                    val entry = zlib.readUnsignedByte()
                                    val color = palette[entry and 0x7f]
                                    if ((entry and 0x80) != 0) {
                                        var run = 1
                                        var step: Int
                                        do {
                                            step = zlib.readUnsignedByte()
                                            run += step
                                        } while (step == 255)
                                        if (run > count - p) run = count - p
                                        tile.fill(color, p, p + run)
                                        p += run
                                    } else {
                                        tile[p] = color
                                        p++
                                    }
                                }
                            }
                            // Copying is clipped to the current framebuffer, so tiles past the
                            // right or bottom edge are trimmed. With width 100, a 64-wide tile at
                            // x 64 copies 36 pixels per row.
                            synchronized(fb.lock) {
                                var copyWidth = fb.width - tileX
                                if (tileWidth <= copyWidth) copyWidth = tileWidth
                                if (copyWidth > 0) {
                                    for (row in 0 until tileHeight) {
                                        val targetY = tileY + row
                                        if (targetY >= fb.height) break
                                        System.arraycopy(
                                            decoders.tilePixels, row * tileWidth,
                                            fb.pixels, targetY * fb.width + tileX, copyWidth
                                        )
                                    }
                                }
                            }
                            tileX += 64
                        }
                        tileY += 64
                    }
                    showEncoding("ZRLE")
                }

                -224 -> break // LastRect: no more rectangles in this update

                -223 -> { // DesktopSize
                    log("Remote desktop size changed to $w×$h.")
                    // The new framebuffer replaces fb, so later rectangles in this update paint
                    // into it.
                    fb = framebufferSize(w, h)
                }

                0 -> {
                    decoders.readRaw(fb, x, y, w, h)
                    showEncoding("Raw")
                }

                1 -> { // CopyRect
                    // The source is copied into a temporary array first, so overlapping source and
                    // destination regions copy correctly. Rows below the bottom are skipped, and
                    // widths are clipped at the right edge.
                    val sourceX = decoders.input.readUnsignedShort()
                    val sourceY = decoders.input.readUnsignedShort()
                    synchronized(fb.lock) {
                        val copy = IntArray(w * h)
                        for (row in 0 until h) {
                            val rowY = sourceY + row
                            if (rowY < fb.height) {
                                System.arraycopy(
                                    fb.pixels, rowY * fb.width + sourceX,
                                    copy, row * w, minOf(w, fb.width - sourceX)
                                )
                            }
                        }
                        for (row in 0 until h) {
                            val rowY = y + row
                            if (rowY < fb.height) {
                                System.arraycopy(
                                    copy, row * w,
                                    fb.pixels, rowY * fb.width + x, minOf(w, fb.width - x)
                                )
                            }
                        }
                    }
                }

                2 -> {
                    decoders.readRre(fb, x, y, w, h)
                    showEncoding("RRE")
                }

                else -> error("The server sent an unsupported encoding ($encoding).")
            }
            index++
        }

        // The first update also sends any clipboard text offered so far; this runs in io, off the
        // reader.
        if (updateCount == 0) {
            log("First screen update received after ${System.currentTimeMillis() - connectTime} ms.")
            io.launch { pendingClipboard?.let { sendClipboardText(it) } }
        }
        updateCount++
        lastUpdateTime = System.currentTimeMillis()
        // The version is bumped once per update rather than per rectangle, so the renderer
        // repaints once for each update.
        _framebufferVersion.value = _framebufferVersion.value + 1L
        // The next incremental request goes out only after this update is parsed, which keeps one
        // request outstanding. It uses the current fb, which may have been resized.
        outgoing.trySend(requestUpdate(fb.width, fb.height, incremental = true))
    }

    /** Logs the screen data encoding when it changes. */
    private fun showEncoding(name: String) {
        // The stats label also reads encodingName; only changes are logged.
        if (name != encodingName) {
            log(if (encodingName.length == 0) "Screen data encoding: $name"
                else "Screen data encoding changed: $encodingName → $name")
            encodingName = name
        }
    }

    /**
     * Replaces the desktop image and, unless the server defined its own
     * multi-monitor layout, recomputes the automatic screen split.
     */
    private fun framebufferSize(width: Int, height: Int): Framebuffer {
        // Sizes below 1 become 1, so the image is never empty, while the split still receives the
        // values as given.
        val fb = Framebuffer(if (width < 1) 1 else width, if (height < 1) 1 else height)
        _framebuffer.value = fb
        val current = _screens.value
        // A server layout of several unsplit screens survives a resize; otherwise the automatic
        // split is recomputed, and an ExtendedDesktopSize rectangle may later replace it.
        if (current.size > 1 && current.none { it.split }) return fb
        _screens.value = splitScreens(width, height)
        return fb
    }

    /**
     * Splits an ultrawide desktop (aspect ratio of at least 2.4) into two to
     * four screens of roughly 16:9; other desktops get no split.
     */
    private fun splitScreens(width: Int, height: Int): List<ScreenLayout> {
        // Example: 5120×1440 has a ratio of about 3.56, and dividing by 16:9 (about 1.78) gives 2
        // screens of 2560. 7680×1080 gives 4, and 3440×1440 (ratio 2.39) gets no split.
        if (height > 0) {
            val ratio = width.toFloat() / height
            if (ratio >= 2.4f) {
                val count = (ratio / (16f / 9f)).roundToInt().coerceIn(2, 4)
                // Integer division can leave up to count−1 columns at the right edge outside every
                // screen.
                val screenWidth = width / count
                return List(count) { ScreenLayout(it, it * screenWidth, 0, screenWidth, height, true) }
            }
        }
        return emptyList()
    }

    /**
     * Once per second publishes the frame rate, data rate and a label, and
     * asks for a screen update again when none arrived for three seconds.
     */
    private suspend fun runStatsLoop() {
        // These hold the counters from the previous tick, so each tick reports only what arrived
        // during it.
        var lastByteCount = 0L
        var lastUpdateCount = 0
        while (io.isActive) {
            delay(1000L)
            val received = bytesReceived
            val updates = updateCount
            val fb = _framebuffer.value
            // Rates are differences over one tick: 250000 new bytes give 250000·8/1000 = 2000
            // kbps.
            val fps = (updates - lastUpdateCount).toFloat()
            val kbps = (received - lastByteCount) * 8L / 1000f
            _stats.value = StreamStats(fps, kbps, buildString {
                append("VNC")
                if (fb != null) append(" · ${fb.width}×${fb.height}")
                if (encodingName.length > 0) append(" · $encodingName")
                if (settings.useSshTunnel) append(" · SSH tunnel")
            })
            // After three quiet seconds, an incremental request is sent again. lastUpdateTime is
            // reset so the next retry waits another three seconds.
            if (fb != null && System.currentTimeMillis() - lastUpdateTime >= 3000L) {
                // The warning about no screen update appears only once per connection.
                if (updates == 0 && !warnedNoUpdate) {
                    warnedNoUpdate = true
                    logWarn("No screen update received yet after ${(System.currentTimeMillis() - connectTime) / 1000L} s; " +
                        "asking again. If this keeps happening, the remote screen may be locked or showing a UAC prompt.")
                }
                outgoing.trySend(requestUpdate(fb.width, fb.height, incremental = true))
                lastUpdateTime = System.currentTimeMillis()
            }
            lastByteCount = received
            lastUpdateCount = updates
        }
    }

    // ---- Clipboard -------------------------------------------------------------

    /** Emits text received from the server. */
    private fun onClipboardReceived(text: String) {
        // Empty text is ignored and never emitted.
        if (text.length > 0) {
            logDebug("Clipboard received from server (${text.length} characters).")
            _clipboardEvents.tryEmit(text)
        }
    }

    /**
     * Sends clipboard text to the server. With the extended clipboard the
     * server is notified (or sent the text directly); otherwise a latin-1
     * ClientCutText is sent with other characters replaced by `?`.
     */
    fun sendClipboardText(text: String) {
        if (_state.value == ConnectedStatus && !settings.viewOnly) {
            // The text is stored even when it is sent now, so a later Request from the server, or
            // the first update, can send it again.
            pendingClipboard = text
            if (extendedClipboard) {
                // If the server's stored caps include the Notify bit, it is only told that text
                // exists. readServerClipboard then answers its Request from pendingClipboard.
                if ((clipboardFlags and 0x8000000) != 0) {
                    // Notify: text is available.
                    sendExtendedClipboard(ByteBuffer.allocate(4).putInt(134217729).array())
                    return
                }
                sendClipboard(text)
                return
            }
            // Fallback path: CRLF becomes LF and characters above U+00FF become '?'. ClientCutText
            // is type 6, 3 padding bytes, a 32-bit length and the text.
            val latin1 = text.replace("\r\n", "\n")
                .map { if (it > '\u00ff') '?' else it }
                .joinToString("")
                .toByteArray(Charsets.ISO_8859_1)
            val buffer = ByteBuffer.allocate(latin1.size + 8)
            buffer.put(6).put(0).put(0).put(0).putInt(latin1.size).put(latin1)
            outgoing.trySend(buffer.array())
        }
    }

    /** Sends [text] as an extended clipboard Provide message (UTF-8, deflated). */
    private fun sendClipboard(text: String) {
        // Line ends become CRLF and a NUL terminator is added; the deflated data is a 32-bit
        // length followed by these bytes. Example: 'hi' gives 3 bytes, so 7 raw bytes before
        // deflating.
        val bytes = (text.replace("\r\n", "\n").replace("\n", "\r\n") + "\u0000").toByteArray(Charsets.UTF_8)
        val raw = ByteBuffer.allocate(bytes.size + 4).putInt(bytes.size).put(bytes).array()
        // A new Deflater is created for each call, and end() frees its native memory afterwards.
        val deflater = Deflater()
        deflater.setInput(raw)
        deflater.finish()
        val buffer = ByteArrayOutputStream()
        val block = ByteArray(8192)
        // Deflating until finished drains all output in 8 KiB blocks.
        while (!deflater.finished()) {
            buffer.write(block, 0, deflater.deflate(block))
        }
        deflater.end()
        // Provide + text format, then the deflated data.
        sendExtendedClipboard(ByteBuffer.allocate(4).putInt(268435457).array() + buffer.toByteArray())
    }

    /** Wraps an extended clipboard payload in a ClientCutText with negative length. */
    private fun sendExtendedClipboard(payload: ByteArray) {
        // A negative length marks the extended format: a 4-byte payload is sent with length −4,
        // for 12 bytes in all.
        val buffer = ByteBuffer.allocate(payload.size + 8)
        buffer.put(6).put(0).put(0).put(0).putInt(-payload.size).put(payload)
        outgoing.trySend(buffer.array())
    }

    /** Handles a ServerCutText message (after its message type byte). */
    private fun readServerClipboard() {
        input.skipBytes(3) // padding
        val lengthField = input.readInt()
        // Plain text is capped at 10 MiB, and the excess is skipped so the next message starts at
        // the right byte.
        if (lengthField >= 0) { // plain latin-1 text, at most 10 MB kept
            val bytes = ByteArray(if (lengthField <= 10485760) lengthField else 10485760)
            input.readFully(bytes)
            if (lengthField > bytes.size) input.skipBytes(lengthField - bytes.size)
            onClipboardReceived(String(bytes, Charsets.ISO_8859_1))
            return
        }
        // Negative length: extended clipboard message, at most 10 MB kept.
        if (lengthField == Int.MIN_VALUE) error("The server sent an invalid clipboard message.")
        val size = -lengthField
        // Oversized extended messages are skipped whole without being parsed.
        if (size > 10485760) {
            input.skipBytes(size)
            return
        }
        val body = ByteArray(size)
        input.readFully(body)
        // The first 4 body bytes are the flags: the action bits tested below sit in the high byte,
        // and bit 0 is treated as the text format.
        val messageFlags = ByteBuffer.wrap(body).int
        // Caps switches sending to the extended path and stores the flags that sendClipboardText
        // checks for Notify.
        if ((0x1000000 and messageFlags) != 0) { // Caps
            extendedClipboard = true
            clipboardFlags = messageFlags
            log("Server supports the extended (UTF-8) clipboard.")
            // Our own caps: all actions for text, up to 10 MB.
            val reply = ByteBuffer.allocate(8)
            reply.putInt(520093697)
            reply.putInt(10485760)
            sendExtendedClipboard(reply.array())
            return
        }
        if ((0x10000000 and messageFlags) != 0) { // Provide
            // Only text is read. After the 4 flag bytes comes a zlib stream that holds a 32-bit
            // length and the text.
            if ((messageFlags and 1) != 0) {
                try {
                    val stream = InflaterInputStream(ByteArrayInputStream(body, 4, size - 4))
                    val inflated = ByteArrayOutputStream(maxOf(8192, stream.available()))
                    val chunk = ByteArray(8192)
                    try {
                        // Output is limited to just over 10 MiB; the 4 extra bytes allow for the
                        // length prefix.
                        while (inflated.size() <= 10485764) {
                            // The server flushes its zlib stream without ending it, so running out of input ends the text.
                            val read = try { stream.read(chunk) } catch (_: java.io.EOFException) { -1 }
                            if (read < 0) break
                            inflated.write(chunk, 0, read)
                        }
                    } finally {
                        stream.close() // frees the stream's native inflater
                    }
                    val raw = inflated.toByteArray()
                    // The declared length is clipped to what was actually inflated, and the
                    // trailing NUL and CRLF are normalized. Output shorter than 4 bytes throws,
                    // and the catch ignores it.
                    val declaredLength = ByteBuffer.wrap(raw).int
                    val available = raw.size - 4
                    onClipboardReceived(
                        String(raw, 4, if (declaredLength > available) available else declaredLength, Charsets.UTF_8)
                            .trimEnd('\u0000').replace("\r\n", "\n")
                    )
                    return
                } catch (_: Throwable) {
                    return
                }
            }
        } else if ((0x2000000 and messageFlags) != 0) { // Request
            // A Request is answered only after the user has offered clipboard text in this
            // session.
            val text = pendingClipboard
            if (text != null) {
                sendClipboard(text)
                return
            }
        } else if ((0x4000000 and messageFlags) != 0) { // Peek
            // A Peek is answered with the same Notify message that sendClipboardText sends.
            if (pendingClipboard != null) {
                sendExtendedClipboard(ByteBuffer.allocate(4).putInt(134217729).array())
                return
            }
        } else if ((0x8000000 and messageFlags) != 0 && (messageFlags and 1) != 0) { // Notify with text
            // 33554433 is 0x2000000 plus 1, the bits this function reads as Request and as text,
            // so the server is asked to follow with a Provide.
            sendExtendedClipboard(ByteBuffer.allocate(4).putInt(33554433).array())
        }
    }

    // ---- Logging -------------------------------------------------------------------

    private fun logDebug(message: String) {
        // All three logging helpers tag each entry with the profile's display name and this
        // session's id.
        Logger.log(LogLevel.DEBUG, settings.displayName(), message, id)
    }

    private fun log(message: String) {
        Logger.info(settings.displayName(), message, id)
    }

    private fun logWarn(message: String) {
        Logger.warn(settings.displayName(), message, id)
    }
}

/*
 * Implements a client session for the RFB (VNC) remote-framebuffer protocol. connect() opens a TCP
 * socket, optionally through a local SSH port forward, runs the version, security and init
 * handshake, and then starts coroutines that share the socket. The reader coroutine decodes server
 * messages into the current Framebuffer and publishes it, the screen layout, the cursor and
 * clipboard text through state and shared flows. Every client-to-server message (input events,
 * clipboard, update requests) goes onto an unlimited channel that a single writer coroutine drains
 * to the buffered output stream. A stats coroutine samples counters once a second and re-requests
 * an incremental update when none has been requested for three seconds.
 */
package unnamed

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.math.BigInteger
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.NoRouteToHostException
import java.net.Socket
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.zip.Deflater
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.math.roundToInt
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

/**
 * One instance serves a single connection: close() closes the send queue and cancels the scope,
 * and neither is recreated, so a new connection needs a new instance.
 */
class VncClient(
    override val config: ConnectionProfile,
    private val prompter: CredentialPrompt,
    val appContext: FileBackedStore,
) : RemoteSession {

    /**
     * Random per-instance identifier passed with every Logger call, which lets log lines of
     * concurrent sessions be told apart.
     */
    override val id = UUID.randomUUID().toString()

    /**
     * Lifecycle: Idle, then ConnectingStatus steps during openTransport and handshake,
     * ConnectedStatus once the handshake returns, and FailedStatus or ErrorStatus at the end;
     * every send method checks for ConnectedStatus before queuing anything.
     */
    private val _state = MutableStateFlow<StatusValue>(IdleStatus)
    override val connectionState: StateFlow<StatusValue> = _state.asStateFlow()

    /**
     * Replaced once per second by runStatsLoop with rates computed from the deltas of
     * bytesReceived and updateCount.
     */
    private val _stats = MutableStateFlow(SpeedStatus())
    override val statsState: StateFlow<SpeedStatus> = _stats.asStateFlow()

    /**
     * Non-null only while an SFTP transfer is open; closeResources casts it to SftpTransfer to
     * disconnect its channel, then clears it.
     */
    private val _sftp = MutableStateFlow<SftpValue?>(null)
    override val sftpState: StateFlow<SftpValue?> = _sftp.asStateFlow()

    /**
     * resizeFramebuffer replaces this with a new object rather than resizing in place; all pixel
     * writes in this class happen under the framebuffer's lock.
     */
    private val framebufferState = MutableStateFlow<Framebuffer?>(null)
    val framebufferFlow: StateFlow<Framebuffer?> = framebufferState.asStateFlow()
    /**
     * Incremented after each complete FramebufferUpdate, giving observers a redraw signal even
     * when the Framebuffer object itself is unchanged.
     */
    private val updateCountFlow = MutableStateFlow(0L)
    val updateCounts: StateFlow<Long> = updateCountFlow.asStateFlow()
    /**
     * Either the server's ExtendedDesktopSize screens or a guessed split of a very wide desktop
     * (entries flagged adjacent); empty when there is one screen too narrow to split.
     */
    private val screensFlow = MutableStateFlow<List<ScreenLayout>>(emptyList())
    val screens: StateFlow<List<ScreenLayout>> = screensFlow.asStateFlow()
    /**
     * Last cursor shape from the server as ARGB pixels with its hotspot, or null after the server
     * sends an empty (0×0) cursor.
     */
    private val cursorFlow = MutableStateFlow<CursorShape?>(null)
    val cursor: StateFlow<CursorShape?> = cursorFlow.asStateFlow()

    private val desktopNameState = MutableStateFlow("")

    /**
     * extraBufferCapacity 4 lets tryEmit from the reader succeed without suspending; when four
     * texts are already buffered for a slow collector, tryEmit returns false and the text is
     * dropped, and with no collector nothing is kept.
     */
    private val clipboardChannel = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val clipboardEvents: SharedFlow<String> = clipboardChannel.asSharedFlow()

    /**
     * SupervisorJob keeps a failure in one child (reader, writer, stats or SFTP) from cancelling
     * its siblings; close() cancels the whole scope once resources are released.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Unlimited capacity means trySend never suspends and never fails for lack of room while the
     * channel is open; after close() it is closed and the send methods' trySend results are
     * ignored.
     */
    private val sendQueue = Channel<ByteArray>(Channel.UNLIMITED)

    /**
     * Chosen once from the profile; sent to the server in SetPixelFormat and handed to the
     * decoders for unpacking pixels.
     */
    private val pixelFormat = if (config.colorDepth == ColorDepth.HIGH_COLOR)
        PixelFormat.HIGH_COLOR else PixelFormat.DEFAULT

    /**
     * Cumulative received-byte count that runStatsLoop samples once a second, taking the
     * difference to compute the receive rate.
     */
    @Volatile var bytesReceived = 0L

    private var socket: Socket? = null
    private var sshTunnel: SshTunnel? = null
    /**
     * Assigned in openTransport before any loop starts; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var input: DataInputStream
    /**
     * Set only at the end of handshake; runWriteLoop returns at once if it is still null.
     */
    private var output: OutputStream? = null
    /**
     * Reads from the same buffered stream as input and holds the zlib Inflater whose state carries
     * over between ZRLE rectangles for the whole session.
     */
    private lateinit var decoders: Decoders
    /**
     * Set by close() before the socket is shut, which lets the reader loop tell a user close from
     * a link failure.
     */
    @Volatile private var closed = false

    /**
     * Count of fully processed FramebufferUpdate messages; zero triggers the first-update log and
     * the stats loop's no-update warning. Only the reader coroutine increments it.
     */
    @Volatile private var updateCount = 0
    private var encodingName = ""
    /**
     * Set when the server announces extended clipboard support; clipboardCaps keeps the server's
     * flags word so sendClipboard can test its bit 27.
     */
    private var extendedClipboardSupported = false
    private var clipboardCaps = 0
    /**
     * Last text offered by sendClipboard, kept so a later server request (bit 25) or peek (bit 26)
     * can be answered.
     */
    @Volatile private var pendingClipboard: String? = null
    /**
     * True when the server offers security type 17; ExtendedDesktopSize is then not requested and
     * error hints mention the server's settings.
     */
    private var ultraVnc = false
    /**
     * Ensures the stats loop logs the no-update warning at most once per session.
     */
    private var noUpdateWarned = false
    /**
     * Refreshed whenever an update request is queued, so the stats loop can see three seconds
     * without one; connectStartTime is reset after the transport opens to time the first update.
     */
    @Volatile private var lastRequestTime = System.currentTimeMillis()
    @Volatile private var connectStartTime = System.currentTimeMillis()

    /**
     * Returns once the background coroutines are launched, not when the session ends. Any
     * transport or handshake failure sets FailedStatus (or ErrorStatus for a dismissed sign-in),
     * releases resources and is rethrown to the caller.
     */
    override suspend fun connect() {
        try {
            logInfo("VNC connection to ${config.host}:${config.port}" + (if (config.useSshTunnel) " via SSH tunnel" else ""))
            // openTransport assigns input, decoders and output; the launches below depend on all
            // three.
            withContext(Dispatchers.IO) { openTransport() }
            // Restarted here so the first-update time excludes TCP, SSH and authentication time.
            connectStartTime = System.currentTimeMillis()
            lastRequestTime = connectStartTime
            _state.value = ConnectedStatus
            logInfo("Connected. Waiting for the first screen update…")
            scope.launch {
                // Server-to-client message dispatch
                // A failure of the link ends the session as failed, unless close() closed the socket under it.
                try {
                    while (isActive) {
                        // 0 is a FramebufferUpdate, 2 has no body and is ignored, 3 is server
                        // clipboard text; any other byte means the stream can no longer be parsed,
                        // so the loop aborts with an IOException.
                        when (val type = input.readUnsignedByte()) {
                            0 -> readFramebufferUpdate()
                            2 -> Unit
                            3 -> readServerCutText()
                            else -> throw IOException("Unexpected server message type $type")
                        }
                    }
                } catch (c: CancellationException) {
                    // Rethrown so scope.cancel() ends the loop without it being reported as a
                    // failure.
                    throw c
                } catch (e: Throwable) {
                    if (!closed) {
                        _state.value = FailedStatus(describeError(e))
                        closeResources()
                    }
                }
            }
            // Messages queued between the state change above and this launch wait in the channel
            // until the loop drains them.
            scope.launch { runWriteLoop() }
            scope.launch { runStatsLoop() }
            if (config.enableFileTransfer) {
                // SFTP opens in its own coroutine so a slow or failing SSH sign-in does not hold
                // up the VNC session; its failures only log a warning.
                scope.launch { openSftp() }
            }
        } catch (c: CancellationException) {
            logWarning("Connection attempt canceled.")
            throw c
        } catch (e: Throwable) {
            e.printStackTrace()
            // These two exceptions stand for a dismissed credential prompt, so the session ends in
            // ErrorStatus carrying the message instead of FailedStatus, and only a warning is
            // logged.
            val canceled = e is SshAuthCanceledException || e is SignInException
            _state.value = if (!canceled) FailedStatus(describeError(e)) else ErrorStatus(e.message)
            if (!canceled) {
                Logger.error(config.displayName(), "Connection failed: " + describeError(e), e, id)
            } else {
                logWarning("Sign-in canceled.")
            }
            // Releases any partly opened socket or SSH tunnel before the exception reaches the
            // caller.
            closeResources()
            throw e
        }
    }

    /**
     * Only the first call acts. Closing the send queue ends runWriteLoop's for loop; closing the
     * socket in closeResources makes the reader's blocked read throw, and since closed is already
     * true that error is not turned into FailedStatus. The scope is cancelled once closeResources
     * completes, ending the stats loop too.
     */
    override fun close() {
        if (closed) return; closed = true
        logInfo("Session closed by the user.")
        sendQueue.close()
        _state.value = ErrorStatus(null)
        scope.launch { closeResources() }.invokeOnCompletion { scope.cancel() }
    }

    /**
     * Each step swallows its own exception so one failing disconnect does not skip the rest. The
     * socket goes first, which unblocks the reader, then the SFTP channel, the SSH session and the
     * Inflater.
     */
    private fun closeResources() {
        try { socket?.close() } catch (_: Throwable) {}
        val sftp = _sftp.value
        if (sftp != null) {
            val transfer = sftp as SftpTransfer
            try { transfer.channel?.disconnect() } catch (_: Throwable) {}
            transfer.channel = null
        }
        _sftp.value = null
        sshTunnel?.let { try { it.session.disconnect() } catch (_: Throwable) {} }
        sshTunnel = null
        // decoders stays unset if the connection failed before openTransport created it;
        // Inflater.end() releases the native zlib memory.
        if (::decoders.isInitialized) {
            try { (decoders.zlib.inflater as Inflater).end() } catch (_: Throwable) {}
        }
    }

    private suspend fun openTransport() {
        var host = config.host
        var port = config.port
        if (config.useSshTunnel) {
            _state.value = ConnectingStatus("Opening secure SSH tunnel…")
            val user = config.sshUsername.ifBlank { config.username }
            logInfo("Opening SSH tunnel to $host:${config.sshPort} as '$user'…")
            val tunnel = startSshHelper()
            sshTunnel = tunnel
            // Local port 0 asks for any free port; the call returns the port actually bound, which
            // replaces host and port below.
            val localPort = tunnel.session.setPortForwardingL(
                "127.0.0.1", 0, "127.0.0.1", port
            )
            logInfo("SSH tunnel open: local port $localPort → $host:$port")
            port = localPort; host = "127.0.0.1"
        }
        _state.value = ConnectingStatus("Connecting to ${config.hostPortLabel()}…")
        logInfo("Opening TCP connection to $host:$port (timeout 15 s)…")
        val s = Socket()
        socket = s
        s.tcpNoDelay = true
        // Requests a 1 MiB receive buffer; the OS may grant a different size.
        s.receiveBufferSize = 1 shl 20
        val started = System.currentTimeMillis()
        // A connect that takes longer than 15 s throws SocketTimeoutException, which describeError
        // turns into a firewall and power hint.
        s.connect(InetSocketAddress(host, port), 15_000)
        logInfo("TCP connected in ${System.currentTimeMillis() - started} ms (${s.inetAddress.hostAddress}:${s.port}).")
        // Any handshake read blocked for more than 30 s throws SocketTimeoutException and fails
        // connect().
        s.soTimeout = 30_000

        val baseIn = InputCounter(this, s.getInputStream())
        input = DataInputStream(BufferedInputStream(baseIn, 64 shl 10))
        val out: BufferedOutputStream = BufferedOutputStream(s.getOutputStream(), 16 shl 10)
        // Decoders reads from the same buffered stream, keeping message headers and rectangle
        // payloads in order.
        val dec = Decoders(input)
        dec.pixelFormat = pixelFormat
        decoders = dec

        handshake(out)

        // Zero disables the read timeout, since an unchanged desktop may send nothing for a long
        // time.
        s.soTimeout = 0
    }

    /**
     * Runs the RFB steps in order: version exchange, security negotiation, authentication,
     * security result, ClientInit and ServerInit, then SetPixelFormat, SetEncodings and a full
     * update request. Writes go straight to out, which is published to output only at the end, so
     * no queued message can interleave with handshake bytes.
     */
    private suspend fun handshake(out: BufferedOutputStream) {
        val cfg = config
        val shared = if (cfg.sharedSession) 1 else 0
        var pass = cfg.password
        var user = cfg.username

        _state.value = ConnectingStatus("Negotiating…")

        val initReader = input
        // Reads the version line byte by byte up to '\n', at most 32 characters with '\r' dropped;
        // end of stream before that aborts the handshake.
        val protocol = run {
            val sb = StringBuilder()
            while (sb.length < 32) {
                val ch = initReader.read()
                if (ch < 0) throw IllegalStateException("The server closed the connection.")
                if (ch.toChar() == '\n') break
                if (ch.toChar() != '\r') sb.append(ch.toChar())
            }
            sb.toString()
        }
        logInfo("Server protocol: '$protocol'")
        // A valid line looks like 'RFB 003.008': at least 11 characters with three-digit major and
        // minor fields at offsets 4 and 8.
        if (!protocol.startsWith("RFB ") || protocol.length < 11) {
            throw IllegalStateException("This is not a VNC server (${protocol}).")
        }

        // Unparseable fields fall back to 3. Examples: 'RFB 003.008' → 3.8, 'RFB 003.007' → 3.7,
        // 'RFB 003.005' → 3.3, 'RFB 004.000' → 3.8 because the major is above 3.
        val serverMajor = protocol.substring(4, 7).toIntOrNull() ?: 3
        val serverMinor = protocol.substring(8, 11).toIntOrNull() ?: 3
        val minorUsed = when {
            serverMajor > 3 || serverMinor >= 8 -> 8
            serverMinor == 7 -> 7
            else -> 3
        }
        // minorUsed is always 3, 7 or 8, so '00' plus one digit gives the three-digit field, e.g.
        // 'RFB 003.008\n'.
        val protoReply = "RFB 003.00$minorUsed\n"
        out.write(protoReply.toByteArray(Charsets.US_ASCII)); out.flush()
        logInfo("Using protocol RFB 3.$minorUsed")

        val securityType = run {
            // In 3.3 the server alone picks the security type and sends it as 32 bits; 0 means
            // refusal followed by a reason string.
            if (minorUsed == 3) {
                val type = initReader.readInt()
                if (type == 0) {
                    val reason = readServerText()
                    Logger.error(config.displayName(), "Server refused the connection: $reason", null, id)
                    throw IllegalStateException(reason)
                }
                logInfo("Server selected security: ${securityTypeName(type)}")
                type
            } else {
                // From 3.7 the server sends a count and one byte per offered type; a count of 0
                // means refusal with a reason.
                val count = initReader.readUnsignedByte()
                if (count == 0) {
                    val reason = readServerText()
                    Logger.error(config.displayName(), "Server refused the connection: $reason", null, id)
                    throw IllegalStateException(reason)
                }
                val types = IntArray(count) { initReader.readUnsignedByte() }
                logInfo("Security types offered: ${types.joinToString(", ") { securityTypeName(it) }}")
                ultraVnc = 17 in types
                if (ultraVnc) logInfo("Server identified as UltraVNC; UltraVNC compatibility mode on.")
                // Preference: 30 when a username is configured, then 2, then 1, then 30 with
                // prompted credentials. Example: offered [2, 30] picks 2 with a blank username and
                // 30 with a username set.
                when {
                    30 in types && !user.isBlank() -> 30
                    2 in types -> 2
                    1 in types -> 1
                    30 in types -> 30
                    else -> throw IOException(
                        "The server requires an unsupported security type (" +
                            types.joinToString(", ") { securityTypeName(it) } +
                            "). Allow standard VNC password authentication on the server" +
                            (if (ultraVnc) " (UltraVNC: turn off MS-Logon and the encryption plugin)" else "") + "."
                    )
                }.also {
                    // OutputStream.write(Int) sends only the low byte, the one-byte type the
                    // server expects.
                    out.write(it); out.flush()
                    logInfo("Chosen security type: ${securityTypeName(it)}")
                }
            }
        }

        when (securityType) {
            1 -> logInfo("No password required by the server.")
            2 -> {
                // Type 2: the 16-byte challenge is encrypted with a key derived from the password.
                // The prompt appears only when no password is saved; dismissing it aborts with
                // SignInException.
                val challenge = ByteArray(16)
                initReader.readFully(challenge)
                logDebug("Received 16-byte VNC password challenge.")
                if (pass.isEmpty()) {
                    logInfo("No saved password; asking for the VNC password.")
                    pass = prompter.prompt(
                        PromptRequest(title = "VNC password for ${cfg.displayName()}", initialUsername = "", isMacLogin = false)
                    )?.password ?: throw SignInException()
                }
                desKeyAuth(out, challenge, pass)
            }
            30 -> {
                // Type 30 parameters: a 2-byte generator, a 16-bit key length, then the prime
                // modulus and the server's public value, each keyLen bytes.
                val gen = ByteArray(2); initReader.readFully(gen)
                val keyLen = initReader.readUnsignedShort()
                val prime = ByteArray(keyLen); initReader.readFully(prime)
                val peer = ByteArray(keyLen); initReader.readFully(peer)
                // Prompts for both when either is missing; the entered values replace the
                // configured ones for this sign-in only.
                if (user.isBlank() || pass.isEmpty()) {
                    val cred = prompter.prompt(
                        PromptRequest(title = "Mac user account for ${cfg.displayName()}",
                            initialUsername = user, isMacLogin = true)
                    ) ?: throw SignInException()
                    user = cred.username; pass = cred.password
                }
                appleAuth(out, gen, prime, peer, user, pass)
            }
            else -> throw IllegalStateException("Unsupported security type ${securityTypeName(securityType)}.")
        }

        // The 32-bit SecurityResult is always read in 3.8 and otherwise only after an
        // authenticating type. Nonzero is failure; in 3.8 a reason string follows, read inside
        // runCatching in case the server has already closed.
        if (minorUsed == 8 || securityType != 1) {
            val result = initReader.readInt()
            if (result != 0) {
                val reason = if (minorUsed == 8) runCatching { readServerText() }.getOrNull() else null
                val detail = reason?.takeIf { !it.isBlank() }?.let { ": server says \"$it\"" } ?: "."
                Logger.error(cfg.displayName(), "Authentication failed (result $result)$detail", null, id)
                throw IllegalStateException(reason?.takeIf { !it.isBlank() } ?: "Authentication failed. Check the password.")
            }
            logInfo("Authentication accepted.")
        }

        // ClientInit: 1 asks to share the desktop with other clients, 0 asks for exclusive access.
        out.write(shared)
        out.flush()
        logDebug("ClientInit sent (shared session: ${shared != 0}).")
        // ServerInit: width, height, the server's 16-byte pixel format (only logged, since the
        // client sets its own below) and a length-prefixed desktop name.
        val width = initReader.readUnsignedShort()
        val height = initReader.readUnsignedShort()
        val serverFmt = ByteArray(16); initReader.readFully(serverFmt)
        val nameLen = initReader.readInt()
        // The name is capped at 4096 bytes and any excess skipped; a negative length gives an
        // empty name and skips nothing.
        val nameBytes = ByteArray(nameLen.coerceIn(0, 4096)); initReader.readFully(nameBytes)
        if (nameLen > 4096) initReader.skipBytes(nameLen - 4096)
        desktopNameState.value = String(nameBytes, Charsets.UTF_8)
        logInfo("Desktop '${desktopNameState.value}': $width×$height, server pixels ${serverFmt[0]} bpp / depth ${serverFmt[1]}.")
        // Publishes the first Framebuffer before the reader starts; readFramebufferUpdate depends
        // on it being non-null.
        resizeFramebuffer(width, height)

        // SetPixelFormat: message header followed by the 16-byte pixel format
        val pf = pixelFormat
        // SetPixelFormat header: message type 0 and three padding bytes.
        val header = byteArrayOf(0, 0, 0, 0)
        // Order: bpp, depth, big-endian flag 0, true-colour flag 1, three 16-bit maxima with a
        // zero high byte, red and green shifts, then 0 in the blue-shift slot and three padding
        // bytes, 16 bytes in all.
        val setPixel = byteArrayOf(
            pf.bitsPerPixel.toByte(), pf.depth.toByte(), 0, 1,
            0, pf.redMax.toByte(), 0, pf.greenMax.toByte(), 0, pf.blueMax.toByte(),
            pf.redShift.toByte(), pf.greenShift.toByte(), 0, 0, 0, 0,
        )
        out.write(header + setPixel)

        // Order tells the server our preference: pixel encodings first, then pseudo-encodings this
        // client handles; extended desktop size is left out for ultraVnc servers and the cursor
        // shape is requested only when the profile asks for it.
        val encodingList = buildList {
            add(16) // ZRLE
            add(5) // Hextile
            add(2) // RRE
            add(1) // CopyRect
            add(0) // Raw
            if (cfg.useServerCursor) {
                add(-239) // cursor shape
            }
            add(-223) // desktop size
            if (!ultraVnc) add(-308) // extended desktop size
            add(-224) // last rect
            add(-1063131698) // extended clipboard
        }
        // SetEncodings: type 2, one padding byte, a 16-bit count, then each encoding as a signed
        // 32-bit value; with 10 encodings this is 4 + 40 = 44 bytes.
        val encBuf = ByteBuffer.allocate(4 + 4 * encodingList.size).put(2).put(0.toByte())
            .putShort(encodingList.size.toShort())
        for (e in encodingList) encBuf.putInt(e)
        out.write(encBuf.array())

        // The first request is non-incremental, asking for the whole screen; every later request
        // is incremental.
        out.write(buildUpdateRequest(width, height, incremental = false))
        out.flush()
        logInfo("Requested ${pf.bitsPerPixel}-bit color; encodings: ${encodingList.joinToString { encodingLabel(it) }}.")
        logDebug("Full screen update requested.")
        // Publishing output here lets runWriteLoop start writing; if the handshake throws, it
        // stays null.
        output = out
    }

    /**
     * Takes the first 8 Latin-1 bytes of the password, zero-padded, reverses the bit order of each
     * to form the DES key, then encrypts the 16-byte challenge as two ECB blocks and sends the
     * 16-byte result. Example: 'a' is 0x61 = 01100001, reversed 10000110 = 0x86.
     */
    private fun desKeyAuth(out: OutputStream, challenge: ByteArray, pass: String) {
        if (pass.length > 8) logWarning("VNC passwords are limited to 8 characters; only the first 8 are used.")
        val key = ByteArray(8)
        val pwBytes = pass.toByteArray(Charsets.ISO_8859_1)
        for (i in 0 until 8) {
            // Characters outside Latin-1 become '?' in toByteArray(ISO_8859_1); positions past the
            // password's end are 0.
            val b = if (i < pwBytes.size) pwBytes[i].toInt() and 0xFF else 0
            var mirrored = 0
            for (bit in 0 until 8) if (b and (1 shl bit) != 0) mirrored = mirrored or (1 shl (7 - bit))
            key[i] = mirrored.toByte()
        }
        val cipher = Cipher.getInstance("DES/ECB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "DES"))
        val response = cipher.doFinal(challenge)
        out.write(response); out.flush()
        logInfo("Password response sent (${if (pass.length > 8) 8 else pass.length} characters).")
    }

    /**
     * Diffie-Hellman with the server's generator and prime gives our public value g^priv mod p and
     * the shared secret peer^priv mod p. The MD5 of the secret, padded to len bytes, is the
     * AES-128 key encrypting a 128-byte random block with the username written at offset 0 and the
     * password at 64; the ciphertext goes out followed by our public value.
     */
    private fun appleAuth(
        out: OutputStream, gen: ByteArray, prime: ByteArray, peerRaw: ByteArray,
        user: String, pass: String,
    ) {
        val rng = SecureRandom()
        val len = prime.size
        val p = BigInteger(1, prime)
        val g = BigInteger(1, gen)
        val peer = BigInteger(1, peerRaw)
        var priv: BigInteger
        // BigInteger(bits, rng) is uniform in [0, 2^bits); the exponent uses one bit fewer than
        // the key length, and zero is drawn again.
        do { priv = BigInteger(len * 8 - 1, rng) } while (priv.signum() == 0)
        val myPublic = g.modPow(priv, p)
        val shared = peer.modPow(priv, p)
        val md5 = MessageDigest.getInstance("MD5")
        // toByteArray is big-endian two's complement, so it can carry an extra leading zero
        // (trimmed from the front) or be shorter than len (left-padded with zeros). Example: len
        // 128 and a 127-byte value gets one zero byte in front.
        var sharedBytes = shared.toByteArray()
        sharedBytes = when {
            sharedBytes.size == len -> sharedBytes
            sharedBytes.size > len -> sharedBytes.copyOfRange(sharedBytes.size - len, sharedBytes.size)
            else -> ByteArray(len - sharedBytes.size) + sharedBytes
        }
        val aesKey = md5.digest(sharedBytes)
        val plain = ByteArray(128)
        rng.nextBytes(plain)
        writeStringTo(user, 0, plain)
        writeStringTo(pass, 64, plain)
        val aes = Cipher.getInstance("AES/ECB/NoPadding")
        aes.init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey, "AES"))
        // 128 bytes are exactly eight AES blocks, so NoPadding needs no padding.
        val cipherText = aes.doFinal(plain)
        var pub = myPublic.toByteArray()
        pub = when {
            pub.size == len -> pub
            pub.size > len -> pub.copyOfRange(pub.size - len, pub.size)
            else -> ByteArray(len - pub.size) + pub
        }
        // One write: 128 bytes of ciphertext, then len bytes of public value.
        out.write(cipherText + pub); out.flush()
        logInfo("Apple Remote Desktop sign-in sent for user '$user'.")
    }

    private fun encodingLabel(value: Any?): String = value.toString()

    /**
     * Maps common socket exceptions to user-facing text naming the configured VNC port; other
     * errors keep their message, with a loopback hint added when an SSH tunnel is in use and the
     * message mentions 'loop'.
     */
    private fun describeError(e: Throwable): String = when (e) {
        is UnknownHostException -> "The host name could not be found."
        is ConnectException -> "The host refused the connection. Is the VNC server running on port ${config.port}?"
        is SocketTimeoutException -> "The connection timed out. Check that the computer is on, that its firewall allows port ${config.port}, and that Tether may access the local network (Android: Nearby devices permission)."
        is NoRouteToHostException -> "The host cannot be reached from this network."
        else -> {
            val msg = e.message ?: "The connection failed."
            if (config.useSshTunnel && msg.contains("loop", ignoreCase = true))
                "$msg Through an SSH tunnel the VNC server sees a local (loopback) connection. " +
                    "UltraVNC: Admin Properties → enable \"Allow Loopback Connections\"."
            else msg
        }
    }

    /**
     * Each second publishes updates per second and kilobits per second from counter deltas, plus a
     * label with size, latest encoding and tunnel use. Example: 250000 bytes in one second →
     * 250000 × 8 / 1000 = 2000 kbit/s.
     */
    private suspend fun runStatsLoop() {
        var lastBytes = 0L
        var lastUpdates = 0
        while (scope.isActive) {
            delay(1000)
            val receivedNow = bytesReceived
            val updatesNow = updateCount
            val frameBuffer = framebufferState.value
            _stats.value = SpeedStatus(
                framesPerSecond = (updatesNow - lastUpdates).toFloat(),
                kilobitsPerSecond = (receivedNow - lastBytes) * 8 / 1000f,
                extra = buildString {
                    append("VNC")
                    if (frameBuffer != null) append(" · ${frameBuffer.width}×${frameBuffer.height}")
                    if (encodingName.isNotEmpty()) append(" · $encodingName")
                    if (config.useSshTunnel) append(" · SSH tunnel")
                }
            )

            // If three seconds pass with no update request, an incremental one is queued. Each
            // processed update queues a request and refreshes lastRequestTime, so this fires only
            // when no update has arrived for that long; with none at all yet, a warning is logged
            // once.
            if (frameBuffer != null && System.currentTimeMillis() - this.lastRequestTime >= 3000) {
                if (updatesNow == 0 && !this.noUpdateWarned) {
                    this.noUpdateWarned = true
                    val waited = (System.currentTimeMillis() - this.connectStartTime) / 1000
                    logWarning("No screen update received yet after $waited s; asking again. If this keeps happening, the remote screen may be locked or showing a UAC prompt.")
                }
                // After close() the channel is closed and this send fails without effect.
                this.sendQueue.trySend(buildUpdateRequest(frameBuffer.width, frameBuffer.height, incremental = true))
                this.lastRequestTime = System.currentTimeMillis()
            }
            lastBytes = receivedNow
            lastUpdates = updatesNow
        }
    }

    /**
     * Sole writer of the output stream: messages go out in queue order until close() closes the
     * channel or a write throws, which ends the loop without changing the state.
     */
    private suspend fun runWriteLoop() {
        val out = output ?: return
        try {
            for (msg in sendQueue) {
                out.write(msg)
                // Flush only once the queue has drained
                if (sendQueue.isEmpty) out.flush()
            }
        } catch (c: CancellationException) {
            throw c
        } catch (_: Throwable) {
        }
    }

    /**
     * Reads a padding byte, a rectangle count, then for each rectangle a header (x, y, width,
     * height, encoding) and its payload, drawing into fbSnapshot. A size pseudo-rectangle may swap
     * in a new framebuffer mid-message, and later rectangles then draw into the new one.
     * Afterwards counts the update and queues the next incremental request.
     */
    private fun readFramebufferUpdate() {
        input.readUnsignedByte()
        val rects = input.readUnsignedShort()
        // Returns before reading any rectangle; handshake publishes a framebuffer before the
        // reader starts.
        var fbSnapshot = framebufferState.value ?: return
        for (index in 0 until rects) {
            // r and t are the rectangle's x and y.
            val r = input.readUnsignedShort(); val t = input.readUnsignedShort()
            val w = input.readUnsignedShort(); val h = input.readUnsignedShort()
            when (val enc = input.readInt()) {
                // ExtendedDesktopSize: x carries the reason, y the status
                -308 -> {
                    // Body: screen count, 3 padding bytes, then per screen a 32-bit id, x, y,
                    // width, height and 32-bit flags; ids and flags are read and dropped.
                    val screenCount = input.readUnsignedByte()
                    input.skipBytes(3)
                    val layout = ArrayList<ScreenLayout>()
                    for (screen in 0 until screenCount) {
                        input.readInt()
                        val sx = input.readUnsignedShort()
                        val sy = input.readUnsignedShort()
                        val sw = input.readUnsignedShort()
                        val sh = input.readUnsignedShort()
                        input.readInt()
                        layout.add(ScreenLayout(screen, sx, sy, sw, sh, false))
                    }
                    val status = t
                    logInfo("Desktop layout: $w×$h with $screenCount screen(s)" + (if (status != 0) ", status $status (ignored)." else "."))
                    // Only status 0 changes the framebuffer size or layout; other statuses are
                    // logged and ignored.
                    if (status == 0) {
                        if (w != fbSnapshot.width || h != fbSnapshot.height) {
                            fbSnapshot = resizeFramebuffer(w, h)
                        }
                        // Several screens are ordered by x, then y, and renumbered; a single
                        // screen falls back to splitScreens. Example: screens at x 1920 and x 0
                        // become index 0 at x 0 and index 1 at x 1920.
                        screensFlow.value = if (layout.size > 1) {
                            layout.sortedWith(compareBy<ScreenLayout>({ it.x }, { it.y }))
                                .mapIndexed { idx, l -> ScreenLayout(idx, l.x, l.y, l.width, l.height, l.adjacent) }
                        } else {
                            splitScreens(w, h)
                        }
                    }
                }
                // Cursor shape: pixels followed by a 1-bit transparency mask
                -239 -> {
                    // Payload: w×h pixels in the client's pixel format, then a bitmask with
                    // (w+7)/8 bytes per row, most significant bit first; masked-out pixels become
                    // 0, transparent ARGB. Example: w 20 → 3 mask bytes per row, and x 10 is bit 5
                    // of byte 1.
                    val d = decoders
                    val bpp = d.pixelFormat.bytesPerPixel
                    val pixelCount = w * h
                    val rawPixels = ByteArray(pixelCount * bpp)
                    d.input.readFully(rawPixels)
                    val rowStride = (w + 7) / 8
                    val mask = ByteArray(rowStride * h)
                    d.input.readFully(mask)
                    val pixelsArgb = IntArray(pixelCount)
                    for (yy in 0 until h) for (xx in 0 until w) {
                        val i = yy * w + xx
                        val opaque = (mask[xx / 8 + yy * rowStride].toInt() shr (7 - xx % 8)) and 1
                        pixelsArgb[i] = if (opaque == 1) d.pixelFormat.readPixel(rawPixels, i * bpp, bpp) else 0
                    }
                    if (cursorFlow.value == null && w > 0 && h > 0)
                        logDebug("Server sends its cursor shape ($w×$h).")
                    // A 0×0 cursor clears the shape; r and t are passed as the hotspot.
                    cursorFlow.value = if (w > 0 && h > 0) CursorShape(w, h, r, t, pixelsArgb) else null
                }
                // Hextile
                5 -> {
                    // Walks 16×16 tiles row by row, with smaller tiles at the right and bottom
                    // edges; background and foreground live in Decoders and carry over between
                    // tiles. Example: a 40-wide rectangle gives tile widths 16, 16, 8.
                    val d = decoders
                    for (ty in t until t + h step 16) {
                        val th = minOf(16, t + h - ty)
                        for (tx in r until r + w step 16) {
                            val tw = minOf(16, r + w - tx)
                            // Flag bits: 1 raw tile, 2 new background, 4 new foreground, 8
                            // subrectangles follow, 16 each subrectangle carries its own colour.
                            val flags = d.input.readUnsignedByte()
                            if (flags and 1 != 0) { d.decodeRaw(fbSnapshot, tx, ty, tw, th) }
                            else {
                                if (flags and 2 != 0) d.background = d.readPixel()
                                if (flags and 4 != 0) d.foreground = d.readPixel()
                                synchronized(fbSnapshot.lock) {
                                    fillClipped(fbSnapshot, tx, ty, tw, th, d.background)
                                }
                                if (flags and 8 != 0) {
                                    val count = d.input.readUnsignedByte()
                                    val colored = flags and 16 != 0
                                    repeat(count) {
                                        val color = if (colored) d.readPixel() else d.foreground
                                        // Each subrectangle packs its x/y offset and its
                                        // width-1/height-1 into nibbles. Example: xy 0x23 and wh
                                        // 0x10 → offset (2, 3), size 2×1.
                                        val xy = d.input.readUnsignedByte()
                                        val wh = d.input.readUnsignedByte()
                                        synchronized(fbSnapshot.lock) {
                                            fillClipped(
                                                fbSnapshot, tx + (xy shr 4), ty + (xy and 0xF),
                                                (wh shr 4) + 1, (wh and 0xF) + 1, color
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    updateEncodingName("Hextile")
                }
                // ZRLE
                16 -> {
                    // The length-prefixed payload is the next slice of one zlib stream spanning
                    // the session, so the Inflater keeps its state between rectangles; tiles are
                    // 64×64, each opening with a subencoding byte.
                    val d = decoders
                    val len = d.input.readInt()
                    // Negative lengths and lengths above 64 MiB (64 shl 20) are rejected before
                    // allocating.
                    if (len < 0 || len > 64 shl 20) throw IllegalStateException("Invalid ZRLE length")
                    var payload = ByteArray(len)
                    d.input.readFully(payload)
                    val zlib = d.zlib
                    val zd = zlib.inflater as Inflater
                    // remaining counts input bytes the Inflater has not consumed; they are the
                    // tail of the previous payload and go in front of the new one. Example: 10
                    // left over plus 500 new → 510-byte input.
                    val leftOver = zd.remaining
                    if (leftOver > 0) {
                        val previous = zlib.buffer as ByteArray
                        payload = previous.copyOfRange(previous.size - leftOver, previous.size) + payload
                    }
                    // buffer must match what setInput received, since the next rectangle takes its
                    // unconsumed tail from here.
                    zlib.buffer = payload
                    zd.setInput(payload)
                    for (ty in t until t + h step 64) {
                        val th = minOf(64, t + h - ty)
                        for (tx in r until r + w step 64) {
                            val tw = minOf(64, r + w - tx)
                            val indexes = d.palette
                            val pixels = d.tilePixels
                            val pixelCount = tw * th
                            // 0 raw pixels, 1 one colour, 2–16 a palette with packed indices, 128
                            // plain run-length, 130–255 palette run-length; 17–127 and 129 are
                            // rejected.
                            when (val sub = zlib.readUnsignedByte()) {
                                0 -> {
                                    val bpp = d.pixelFormat.bytesPerCPixel
                                    val needed = pixelCount * bpp
                                    // The scratch buffer grows to the largest tile seen and is
                                    // reused after that.
                                    val buf = if (d.scratch.size >= needed) d.scratch else ByteArray(needed).also { d.scratch = it }
                                    zlib.readFully(buf, needed)
                                    for (i in 0 until pixelCount) pixels[i] = d.pixelFormat.readPixel(buf, i * bpp, bpp)
                                }
                                1 -> { Arrays.fill(pixels, 0, pixelCount, d.readCompactPixel()) }
                                in 2..16 -> {
                                    repeat(sub) { indexes[it] = d.readCompactPixel() }
                                    // Index width: 2 colours → 1 bit, 3–4 → 2 bits, 5–16 → 4 bits,
                                    // and each row starts on a fresh byte. Example: 3 colours, tw
                                    // 5 → 10 bits, so 2 bytes per row.
                                    val bits = if (sub == 2) 1 else if (sub <= 4) 2 else 4
                                    val mask = (1 shl bits) - 1
                                    var i = 0
                                    repeat(th) {
                                        var shift = 0; var byte = 0
                                        repeat(tw) {
                                            if (shift == 0) { byte = zlib.readUnsignedByte(); shift = 8 }
                                            shift -= bits
                                            pixels[i++] = indexes[(byte shr shift) and mask]
                                        }
                                    }
                                }
                                128 -> {
                                    var i = 0
                                    while (i < pixelCount) {
                                        val color = d.readCompactPixel()
                                        var run = 1; var b: Int
                                        // Run length is 1 plus each byte read, continuing while a
                                        // byte is 255. Example: bytes 255 then 3 → run 259; runs
                                        // are clamped to the pixels left in the tile.
                                        do { b = zlib.readUnsignedByte(); run += b } while (b == 255)
                                        run = minOf(run, pixelCount - i)
                                        Arrays.fill(pixels, i, i + run, color); i += run
                                    }
                                }
                                else -> {
                                    if (sub < 130) throw IllegalStateException("Invalid ZRLE subencoding $sub")
                                    // Palette size is sub - 128; each byte's low 7 bits pick the
                                    // colour and its top bit says a run length follows.
                                    val size = sub - 128
                                    repeat(size) { indexes[it] = d.readCompactPixel() }
                                    var i = 0
                                    while (i < pixelCount) {
                                        val v = zlib.readUnsignedByte()
                                        val color = indexes[v and 0x7F]
                                        if (v and 0x80 != 0) {
                                            var run = 1; var b: Int
                                            do { b = zlib.readUnsignedByte(); run += b } while (b == 255)
                                            run = minOf(run, pixelCount - i)
                                            Arrays.fill(pixels, i, i + run, color); i += run
                                        } else pixels[i++] = color
                                    }
                                }
                            }
                            // Copies the tile row by row into the framebuffer, clipped at the
                            // right and bottom edges; tilePixels rows are tw wide.
                            synchronized(fbSnapshot.lock) {
                                val copyLen = minOf(tw, fbSnapshot.width - tx)
                                if (copyLen > 0) {
                                    for (ry in 0 until th) {
                                        val y = ty + ry
                                        if (y >= fbSnapshot.height) break
                                        System.arraycopy(d.tilePixels, ry * tw, fbSnapshot.pixels, y * fbSnapshot.width + tx, copyLen)
                                    }
                                }
                            }
                        }
                    }
                    updateEncodingName("ZRLE")
                }
                // LastRect: no further rectangles follow
                -224 -> break
                // DesktopSize
                -223 -> {
                    logInfo("Remote desktop size changed to $w×$h.")
                    // Later rectangles in this update draw into the new framebuffer.
                    fbSnapshot = resizeFramebuffer(w, h)
                }
                0 -> {
                    decoders.decodeRaw(fbSnapshot, r, t, w, h)
                    updateEncodingName("Raw")
                }
                // CopyRect
                1 -> {
                    // Source x and y follow the header. Pixels go through a temporary array so
                    // overlapping source and destination are fully read before any is overwritten,
                    // and the size is clipped so both fit. Example: width 100, srcX 90, r 50, w 30
                    // → cw = min(30, 10, 50) = 10.
                    val d = decoders
                    val srcX = d.input.readUnsignedShort()
                    val srcY = d.input.readUnsignedShort()
                    synchronized(fbSnapshot.lock) {
                        val fbW = fbSnapshot.width
                        val fbH = fbSnapshot.height
                        val cw = minOf(w, fbW - srcX, fbW - r)
                        val ch = minOf(h, fbH - srcY, fbH - t)
                        if (cw > 0 && ch > 0) {
                            val tmp = IntArray(cw * ch)
                            for (row in 0 until ch) {
                                System.arraycopy(fbSnapshot.pixels, (srcY + row) * fbW + srcX, tmp, row * cw, cw)
                            }
                            for (row in 0 until ch) {
                                System.arraycopy(tmp, row * cw, fbSnapshot.pixels, (t + row) * fbW + r, cw)
                            }
                        }
                    }
                }
                2 -> {
                    decoders.decodeRre(fbSnapshot, r, t, w, h)
                    updateEncodingName("RRE")
                }
                else -> throw IllegalStateException("The server sent an unsupported encoding ($enc).")
            }
        }
        // Runs only once per session, on the first completed update.
        if (updateCount == 0) {
            logInfo("First screen update received after ${System.currentTimeMillis() - connectStartTime} ms.")
            scope.launch { firstUpdateAction() }
        }
        updateCount++
        lastRequestTime = System.currentTimeMillis()
        updateCountFlow.value = updateCountFlow.value + 1
        // Asks for the next incremental update at the current, possibly just resized, size.
        sendQueue.trySend(buildUpdateRequest(fbSnapshot.width, fbSnapshot.height, incremental = true))
    }

    private suspend fun firstUpdateAction() {}

    /**
     * Trims the rectangle to the framebuffer's right and bottom edges and skips it when it starts
     * off-screen or ends up empty. Example: width 100, x 95, w 16 → 5 columns filled.
     */
    private fun fillClipped(fb: Framebuffer, x: Int, y: Int, w: Int, h: Int, color: Int) {
        val cw = minOf(w, fb.width - x)
        val ch = minOf(h, fb.height - y)
        if (x >= 0 && y >= 0 && cw > 0 && ch > 0) Decoders.fillRect(fb, x, y, cw, ch, color)
    }

    /**
     * The 32-bit length is clamped to 0..4096 before allocation; a negative length reads nothing.
     */
    private fun readServerText(): String {
        val bytes = ByteArray(input.readInt().coerceIn(0, 4096))
        input.readFully(bytes)
        return String(bytes, Charsets.UTF_8)
    }

    /**
     * Always creates a new Framebuffer of at least 1×1. A server-reported multi-screen layout (no
     * adjacent entries) is kept; otherwise the guessed split is recomputed for the new size.
     */
    private fun resizeFramebuffer(width: Int, height: Int): Framebuffer {
        val newModel = Framebuffer(width.coerceAtLeast(1), height.coerceAtLeast(1))
        framebufferState.value = newModel
        val currentScreens = screensFlow.value
        // A layout reported by the server is kept; a guessed split is recomputed
        if (currentScreens.size > 1 && currentScreens.none { it.adjacent }) return newModel
        screensFlow.value = splitScreens(width, height)
        return newModel
    }

    /**
     * Ignored unless connected and not view-only. With the extended clipboard and the server's bit
     * 27 set, only a notify goes out and the text waits in pendingClipboard for the server's
     * request; with extended clipboard but no bit 27, the text is sent at once as UTF-8; otherwise
     * a Latin-1 message is queued with characters above U+00FF replaced by '?'.
     */
    fun sendClipboard(text: String) {
        if (_state.value != ConnectedStatus || config.viewOnly) return
        pendingClipboard = text
        if (extendedClipboardSupported) {
            if (clipboardCaps and (1 shl 27) != 0) {
                val notify = ByteBuffer.allocate(4)
                    .putInt((1 shl 27) or 1).array()
                sendRaw(notify)
            } else {
                sendExtendedClipboard(text)
            }
        } else {
            val latin = text.replace("\r\n", "\n").map { if (it.code > 255) '?' else it }
                .joinToString("").toByteArray(Charsets.ISO_8859_1)
            // ClientCutText: type 6, three padding bytes, a 32-bit length, then the text.
            val msg = ByteBuffer.allocate(8 + latin.size).put(6).put(0.toByte()).put(0.toByte())
                .put(0.toByte()).putInt(latin.size).put(latin)
            sendQueue.trySend(msg.array())
        }
    }

    /**
     * Wraps an extended clipboard body in ClientCutText with a negated length, which marks it as
     * extended. Example: a 4-byte body is sent with length -4.
     */
    private fun sendRaw(body: ByteArray) {
        val msg = ByteBuffer.allocate(8 + body.size).put(6).put(0.toByte()).put(0.toByte())
            .put(0.toByte()).putInt(-body.size).put(body)
        sendQueue.trySend(msg.array())
    }

    /**
     * KeyEvent, 8 bytes: type 4, down flag, two padding bytes, 32-bit keysym.
     */
    fun sendKeyEvent(keysym: Int, pressed: Boolean) {
        if (_state.value != ConnectedStatus || config.viewOnly) return
        sendQueue.trySend(
            ByteBuffer.allocate(8).put(4).put(if (pressed) 1.toByte() else 0.toByte())
                .putShort(0).putInt(keysym).array()
        )
    }

    /**
     * PointerEvent, 6 bytes: type 5, button mask, then 16-bit x and y clamped into the
     * framebuffer. Example: on a 1920-wide screen x -5 sends 0 and x 5000 sends 1919.
     */
    fun sendPointerEvent(x: Int, y: Int, buttonMask: Int) {
        if (_state.value != ConnectedStatus || config.viewOnly) return
        val frameBuffer = framebufferState.value ?: return
        val safeX = x.coerceIn(0, frameBuffer.width - 1)
        val safeY = y.coerceIn(0, frameBuffer.height - 1)
        sendQueue.trySend(
            ByteBuffer.allocate(6).put(5).put(buttonMask.toByte())
                .putShort(safeX.toShort()).putShort(safeY.toShort()).array()
        )
    }

    /**
     * After 3 padding bytes, a non-negative length means Latin-1 text, kept up to 10 MiB with the
     * rest skipped; a negative length means an extended message of -length bytes whose first
     * 32-bit word selects the action.
     */
    private fun readServerCutText() {
        input.skipBytes(3)
        val rawLen = input.readInt()
        if (rawLen >= 0) {
            val len = rawLen.coerceIn(0, 10 shl 20)
            val bytes = ByteArray(len); input.readFully(bytes)
            if (rawLen > len) input.skipBytes(rawLen - len)
            onClipboardReceived(String(bytes, Charsets.ISO_8859_1))
            return
        }

        // A negative length marks an extended clipboard message
        val extLen = -rawLen.toLong()
        // An extended body must hold at least its 4-byte flags word and at most 10 MiB.
        if (extLen < 4 || extLen > (10 shl 20)) throw IOException("Invalid extended clipboard length $extLen")
        val body = ByteArray(extLen.toInt()); input.readFully(body)
        val marker = ByteBuffer.wrap(body).getInt()
        // Bit 24 is the server's capability announcement; it is recorded and answered with this
        // client's own caps word and a 10 MiB (10 shl 20) size limit.
        if (marker and (1 shl 24) != 0) {
            extendedClipboardSupported = true
            clipboardCaps = marker
            logInfo("Server supports the extended (UTF-8) clipboard.")
            val caps = ByteBuffer.allocate(8).putInt(0x1F000001).putInt(10 shl 20)
            sendRaw(caps.array())
        } else if (marker and (1 shl 28) != 0) {
            // Bit 28 with bit 0: a zlib-compressed 32-bit length and UTF-8 text, with the length
            // clamped to the bytes present and trailing NULs trimmed; runCatching swallows any
            // decoding error.
            if (marker and 1 != 0) runCatching {
                val plain = InflaterInputStream(ByteArrayInputStream(body, 4, body.size - 4)).use { it.readBytes() }
                val textLen = ByteBuffer.wrap(plain).getInt()
                val available = plain.size - 4
                val text = String(plain, 4, if (textLen > available) available else textLen, Charsets.UTF_8)
                    .trimEnd('\u0000')
                onClipboardReceived(text.replace("\r\n", "\n"))
            }
        } else if (marker and (1 shl 25) != 0) {
            // Bit 25: the server asks for our text and gets the pending text, if any.
            pendingClipboard?.let { sendExtendedClipboard(it) }
        } else if (marker and (1 shl 26) != 0) {
            // Bit 26: answered with a notify (bit 27 with bit 0) when text is pending.
            if (pendingClipboard != null) sendRaw(ByteBuffer.allocate(4).putInt((1 shl 27) or 1).array())
        } else if (marker and (1 shl 27) != 0 && marker and 1 != 0) {
            // Bit 27 with bit 0: the server holds text; the client requests it (bit 25 with bit 0)
            // and receives it later as a bit-28 message.
            sendRaw(ByteBuffer.allocate(4).putInt(1 shl 25 or 1).array())
        }
    }

    /**
     * Empty texts are dropped; tryEmit never suspends the reader.
     */
    private fun onClipboardReceived(text: String) {
        if (text.isNotEmpty()) {
            logDebug("Clipboard received from server (${text.length} characters).")
            clipboardChannel.tryEmit(text)
        }
    }

    /**
     * Converts line ends to CRLF, appends a NUL, prefixes a 32-bit length, deflates the result and
     * sends it after a bit 28 | bit 0 flags word. Example: 'a\nb' becomes 'a\r\nb\0', 5 bytes, so
     * 9 bytes are deflated.
     */
    private fun sendExtendedClipboard(text: String) {
        val utf8 = (text.replace("\r\n", "\n").replace("\n", "\r\n") + '\u0000')
            .toByteArray(Charsets.UTF_8)
        val uncompressed = ByteBuffer.allocate(4 + utf8.size).putInt(utf8.size).put(utf8).array()
        val deflater = Deflater()
        deflater.setInput(uncompressed); deflater.finish()
        val out = ByteArrayOutputStream()
        val buf = ByteArray(8 shl 10)
        // Drains the deflater in 8 KiB steps until it is finished; end() releases its native
        // memory.
        while (!deflater.finished()) out.write(buf, 0, deflater.deflate(buf))
        deflater.end()
        val marker = ByteBuffer.allocate(4).putInt((1 shl 28) or 1).array()
        sendRaw(marker + out.toByteArray())
    }

    /**
     * Logs only on a change, so a run of same-encoding rectangles logs once.
     */
    private fun updateEncodingName(name: String) {
        if (name != encodingName) {
            logInfo(if (encodingName.isEmpty()) "Screen data encoding: $name"
                else "Screen data encoding changed: $encodingName → $name")
            encodingName = name
        }
    }

    /**
     * Each log helper tags its message with the profile's display name and this session's id.
     */
    private fun logDebug(message: String) {
        Logger.log(LogLevel.DEBUG, config.displayName(), message, id)
    }

    private fun logInfo(message: String) {
        Logger.info(config.displayName(), message, id)
    }

    private fun logWarning(message: String) {
        Logger.warning(config.displayName(), message, id)
    }

    /**
     * Reuses the VNC tunnel's SSH session when there is one, otherwise signs in separately and
     * keeps that session in sshTunnel so closeResources disconnects it; on failure sftpState stays
     * null and a warning is logged.
     */
    private suspend fun openSftp() {
        try {
            logInfo("Opening SFTP file transfer over SSH…")
            val tunnel = sshTunnel ?: startSshHelper().also { sshTunnel = it }
            _sftp.value = SftpTransfer(tunnel)
            logInfo("File transfer ready.")
        } catch (c: CancellationException) {
            throw c
        } catch (t: Throwable) {
            logWarning("File transfer not available: ${describeThrowable(t)}")
        }
    }

    /**
     * Blank SSH username and password fall back to the VNC ones; the sign-in runs on the IO
     * dispatcher and may prompt through prompter.
     */
    private suspend fun startSshHelper(): SshTunnel {
        val cfg = config
        val sessionConfig = SessionConfig(
            host = cfg.host,
            port = cfg.sshPort,
            username = cfg.sshUsername.ifBlank { cfg.username },
            password = cfg.sshPassword.ifBlank { cfg.password },
            privateKey = cfg.privateKey,
            keyPassphrase = cfg.keyPassphrase,
            kind = ProcessType.SSH_HELPER,
            logTag = cfg.displayName(),
            sessionId = id,
        )
        return withContext(Dispatchers.IO) {
            SshSignInAction(sessionConfig, prompter, appContext).invoke()
        }
    }

    companion object {
        /**
         * FramebufferUpdateRequest, 10 bytes: type 3, incremental flag, x and y of 0, then width
         * and height as 16-bit values.
         */
        fun buildUpdateRequest(width: Int, height: Int, incremental: Boolean): ByteArray =
            ByteBuffer.allocate(10).put(3).put(if (incremental) 1.toByte() else 0.toByte())
                .putShort(0).putShort(0).putShort(width.toShort()).putShort(height.toShort()).array()

        // Splits an ultra-wide desktop into roughly 16:9 screens
        fun splitScreens(width: Int, height: Int): List<ScreenLayout> {
            // Splits only when width/height is at least 2.4; the count is that ratio divided by
            // 16/9, rounded and limited to 2..4, giving equal widths from x 0. Example: 5120×1440
            // → 3.56 / 1.78 = 2 screens of 2560; 7680×1440 → 3 screens of 2560.
            if (height <= 0 || width / height.toFloat() < 2.4f) return emptyList()
            val n = (width / height.toFloat() / 1.7777778f).roundToInt().coerceIn(2, 4)
            val part = width / n
            return List(n) { ScreenLayout(it, it * part, 0, part, height, adjacent = true) }
        }
    }
}

package unnamed

import com.jcraft.jsch.ChannelShell
import com.jcraft.jsch.HostKey
import com.jcraft.jsch.HostKeyRepository
import com.jcraft.jsch.JSch
import com.jcraft.jsch.JSchException
import com.jcraft.jsch.Session
import com.jcraft.jsch.UIKeyboardInteractive
import com.jcraft.jsch.UserInfo
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking

/**
 * Where and as whom an SSH session signs in. [hostKeys] are the server keys the profile trusts, one
 * known_hosts line each ("host type base64", host as "[host]:port" off port 22).
 */
class SshTarget(
    @JvmField val host: String,
    @JvmField val port: Int,
    @JvmField val user: String,
    @JvmField val password: String,
    @JvmField val privateKey: String,
    @JvmField val keyPassphrase: String,
    @JvmField val processType: ProcessType,
    @JvmField val logTag: String,
    @JvmField val logContext: String?,
    @JvmField val hostKeys: List<String>,
)

/**
 * A sign-in prompt: [title] says what is asked for, [username] fills the user field, which shows when [askUsername].
 * A server's keyboard-interactive question gives the answer field its [prompt] text and [echo] (shown, not masked).
 */
class CredentialRequest(
    @JvmField val title: String, @JvmField val username: String, @JvmField val askUsername: Boolean,
    @JvmField val prompt: String? = null, @JvmField val echo: Boolean = false,
)

/** The user's answer to a [CredentialRequest]. */
class Credential(@JvmField val username: String, @JvmField val password: String)

/** Asks the user for sign-in details; null when the user cancels. */
fun interface CredentialProvider {
    suspend fun request(request: CredentialRequest): Credential?
}

/**
 * The prompts of the running sign-ins, one at a time: [pending] is the question the screen shows, [answer]
 * hands the user's reply (null = cancel) back to the waiting sign-in.
 */
class SignInPrompts : CredentialProvider {
    class Pending(@JvmField val request: CredentialRequest, @JvmField val reply: CompletableDeferred<Credential?>)

    private val state = MutableStateFlow<Pending?>(null)
    val pending: StateFlow<Pending?> = state.asStateFlow()

    override suspend fun request(request: CredentialRequest): Credential? {
        val waiting = Pending(request, CompletableDeferred())
        state.value = waiting
        try {
            return waiting.reply.await()
        } finally {
            state.compareAndSet(waiting, null)
        }
    }

    fun answer(credential: Credential?) {
        state.value?.reply?.complete(credential)
    }
}

/** The app side of an SSH sign-in: decides on a server key that the target does not trust yet. */
fun interface HelperLauncher {
    /**
     * [entry] is the key as a known_hosts line; [changed] tells that the target trusts another key for
     * this server. True trusts the key (and remembers it), false stops the connection.
     */
    suspend fun trustHostKey(target: SshTarget, entry: String, fingerprint: String, changed: Boolean): Boolean
}

/**
 * Trust on first use for one saved connection: a server's first key is added to the profile's
 * [ConnectionProfile.sshHostKeys]; a different key for a server the profile already trusts is refused.
 * A retried sign-in meets again, as unknown, the key that an earlier attempt of the session trusted.
 */
class ProfileHostKeyTrust(private val environment: NetworkEnvironment, private val profileId: String) : HelperLauncher {
    private val trusted = mutableSetOf<String>()

    override suspend fun trustHostKey(target: SshTarget, entry: String, fingerprint: String, changed: Boolean): Boolean {
        if (changed) {
            Logger.warn(target.logTag, "SSH: the server's host key has changed ($fingerprint). Forget the trusted key in Settings to accept it.", target.logContext)
            return false
        }
        if (!trusted.add(entry)) return true
        Logger.info(target.logTag, "SSH: trusting the server's host key $fingerprint on first use.", target.logContext)
        val profile = environment.connectionRepository.findEntry(profileId) ?: return true
        environment.connectionRepository.saveEntry(profile.copy(sshHostKeys = profile.sshHostKeys + entry))
        return true
    }
}

/** The user canceled the SSH sign-in. */
class SshException : IOException("SSH sign-in canceled.")

/** An interactive shell with its PTY: the streams are taken before the channel connects, so no output is lost. */
class SshShell(@JvmField val channel: ChannelShell, @JvmField val input: InputStream, @JvmField val output: OutputStream)

/** One signed-in SSH connection; [session] is the JSch session that channels and port forwards open on. */
class SshSession(@JvmField val session: Session, @JvmField val target: SshTarget) {

    fun openShell(terminalType: String = ConnectionProfile.DEFAULT_TERMINAL_TYPE, columns: Int = 80, rows: Int = 24): SshShell {
        val channel = session.openChannel("shell") as ChannelShell
        channel.setPtyType(terminalType, columns, rows, 0, 0)
        channel.setPty(true)
        val input = channel.getInputStream()
        val output = channel.getOutputStream()
        channel.connect(15_000)
        return SshShell(channel, input, output)
    }

    companion object {
        /** Signs in with prompts and retries ([SshSignInAction]). */
        suspend fun connect(target: SshTarget, credentials: CredentialProvider, launcher: HelperLauncher): SshSession =
            SshSignInAction(target, credentials, launcher).signIn()

        /** One sign-in attempt as [user]: private key, keyboard-interactive prompts or password. */
        fun open(config: SshTarget, user: String, password: String, prompter: CredentialProvider, hostKeyTrust: HelperLauncher): SshSession {
            val jsch = JSch()
            if (config.privateKey.isNotBlank()) {
                val passphrase = config.keyPassphrase.takeIf { it.isNotEmpty() }?.toByteArray(Charsets.UTF_8)
                jsch.addIdentity("key", config.privateKey.trim().toByteArray(Charsets.UTF_8), null, passphrase)
            }
            jsch.setHostKeyRepository(TrustedKeys(jsch, config, hostKeyTrust))
            val session = jsch.getSession(user, config.host, config.port)
            session.setConfig("StrictHostKeyChecking", "yes")
            session.setConfig("PreferredAuthentications", "publickey,keyboard-interactive,password")
            val answers = SignInAnswers(config, user, password, prompter)
            session.userInfo = answers
            session.setServerAliveInterval(30_000)
            try {
                session.connect(15_000)
            } catch (e: JSchException) {
                session.disconnect()
                // The user canceled a server's question: the sign-in ends instead of asking again.
                if (answers.canceled) throw SshException()
                throw e
            }
            return SshSession(session, config)
        }
    }
}

/** Answers JSch's questions during one attempt: the password, the key passphrase and keyboard-interactive prompts. */
private class SignInAnswers(
    private val config: SshTarget,
    private val user: String,
    private val password: String,
    private val prompter: CredentialProvider,
) : UserInfo, UIKeyboardInteractive {
    private var passwordOffered = false

    /** Whether the user canceled one of the server's questions. */
    var canceled = false

    override fun getPassphrase(): String = config.keyPassphrase

    override fun getPassword(): String = password

    private var passwordUsed = false

    // The password is tried once per attempt; a second question cancels, so a wrong password fails fast.
    override fun promptPassword(message: String?): Boolean {
        if (password.isEmpty() || passwordUsed) return false
        passwordUsed = true
        return true
    }

    override fun promptPassphrase(message: String?): Boolean = true

    // Host keys are decided by TrustedKeys before JSch would ask.
    override fun promptYesNo(message: String?): Boolean = false

    override fun showMessage(message: String?) {
        if (!message.isNullOrBlank()) Logger.info(config.logTag, "SSH: $message", config.logContext)
    }

    override fun promptKeyboardInteractive(
        destination: String?, name: String?, instruction: String?, prompt: Array<String>, echo: BooleanArray,
    ): Array<String>? {
        // A password prompt is answered once with the known password. Without one (or once it failed) the
        // method is canceled, so the sign-in fails as "Auth cancel"/"Auth fail" and SshSignInAction asks the user.
        if (prompt.size == 1 && !echo[0] && prompt[0].contains("password", true)) {
            if (password.isEmpty() || passwordOffered) return null
            passwordOffered = true
            return arrayOf(password)
        }
        if (prompt.isEmpty()) return emptyArray()
        val heading = listOfNotNull(name, instruction).filter { it.isNotBlank() }.joinToString(" ").ifEmpty { "Sign in to ${config.host}" }
        return Array(prompt.size) { index ->
            runBlocking { prompter.request(CredentialRequest(heading, user, false, prompt[index].trim(), echo[index])) }?.password
                ?: return null.also { canceled = true }
        }
    }
}

/** The server keys that one target trusts; an unknown key goes to the [HelperLauncher]. */
private class TrustedKeys(private val jsch: JSch, private val target: SshTarget, private val launcher: HelperLauncher) : HostKeyRepository {
    private val added = mutableListOf<String>()

    private val hostName: String get() = if (target.port == ConnectionProfile.DEFAULT_SSH_PORT) target.host else "[" + target.host + "]:" + target.port

    private fun trusted(): List<String> = target.hostKeys + added

    private fun parse(line: String): HostKey? {
        val parts = line.trim().split(Regex("\\s+"))
        if (parts.size < 3) return null
        return runCatching { HostKey(parts[0], java.util.Base64.getDecoder().decode(parts[2])) }.getOrNull()
    }

    override fun check(host: String, key: ByteArray): Int {
        val offered = HostKey(hostName, key)
        val entry = hostName + " " + offered.type + " " + offered.key
        val sameHost = trusted().mapNotNull { parse(it) }.filter { it.host == hostName }
        if (sameHost.any { it.type == offered.type && it.key == offered.key }) return HostKeyRepository.OK
        val changed = sameHost.isNotEmpty()
        val accept = runBlocking { launcher.trustHostKey(target, entry, offered.type + " " + offered.getFingerPrint(jsch), changed) }
        if (!accept) return if (changed) HostKeyRepository.CHANGED else HostKeyRepository.NOT_INCLUDED
        added += entry
        return HostKeyRepository.OK
    }

    override fun add(hostkey: HostKey, ui: UserInfo?) {
        added += hostkey.host + " " + hostkey.type + " " + hostkey.key
    }

    override fun remove(host: String?, type: String?) {}

    override fun remove(host: String?, type: String?, key: ByteArray?) {}

    override fun getKnownHostsRepositoryID(): String = "profile"

    override fun getHostKey(): Array<HostKey> = trusted().mapNotNull { parse(it) }.toTypedArray()

    override fun getHostKey(host: String?, type: String?): Array<HostKey> =
        getHostKey().filter { (host == null || it.host == host) && (type == null || it.type == type) }.toTypedArray()
}

// ---- Network checks of the connection screens: reachability test, local network permission, Wake-on-LAN ----

/**
 * Whether Android lets the app reach computers on the local network: the local network permission of the
 * "Nearby devices" group, which Android has from version 16 (API 36); earlier versions always allow it.
 */
class LocalNetworkPermission(private val context: android.content.Context?) {
    fun checkLocalNetworkPermission(): Boolean {
        if (context == null || android.os.Build.VERSION.SDK_INT < 36) return true
        return context.checkSelfPermission("android.permission.ACCESS_LOCAL_NETWORK") == android.content.pm.PackageManager.PERMISSION_GRANTED
    }
}

/** A timed TCP connect: the milliseconds the connection took, or the failure. */
class ReachabilityProbe(private val timeoutMs: Int = 5_000) {
    suspend fun probe(host: String, port: Int): Result<Long> = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        runCatching {
            val started = System.nanoTime()
            java.net.Socket().use { it.connect(java.net.InetSocketAddress(host, port), timeoutMs) }
            (System.nanoTime() - started) / 1_000_000L
        }
    }
}

/** Sends the Wake-on-LAN magic packet for a profile to its broadcast address and port (defaults 255.255.255.255:9). */
class WakeOnLanSender {
    suspend fun send(profile: ConnectionProfile): Result<Unit> = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        runCatching {
            val hex = profile.macAddress.filter { it.isLetterOrDigit() }
            require(hex.length == 12 && hex.all { it in '0'..'9' || it.lowercaseChar() in 'a'..'f' }) { "The MAC address \"${profile.macAddress}\" is not valid." }
            val mac = ByteArray(6) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
            // Six 0xFF bytes, then the MAC address sixteen times.
            val packet = ByteArray(6 + 16 * 6) { if (it < 6) 0xFF.toByte() else mac[(it - 6) % 6] }
            val address = java.net.InetAddress.getByName(profile.wolBroadcast.ifBlank { ConnectionProfile.DEFAULT_WOL_BROADCAST })
            val port = if (profile.wolPort in 1..65535) profile.wolPort else ConnectionProfile.DEFAULT_WOL_PORT
            java.net.DatagramSocket().use {
                it.broadcast = true
                it.send(java.net.DatagramPacket(packet, packet.size, address, port))
            }
            Logger.info(profile.displayName(), "Wake-on-LAN packet sent to ${address.hostAddress}:$port.", profile.id)
            Unit
        }
    }
}

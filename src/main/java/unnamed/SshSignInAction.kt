/*
 * Signs in to one SSH target through a loop of connection attempts that ends at the first success
 * or at a final failure. Credentials come from the configuration, or from the prompter when the
 * configured user name is blank. A rejected sign-in prompts again and retries, and a JSchException
 * that ends the loop is turned into a plain Exception chosen by searching its message for known
 * phrases. A cancelled prompt ends the loop with SshException.
 */
package unnamed

import com.jcraft.jsch.JSchException

/**
 * Turns one [SshTarget] into an established [SshSession].
 *
 * Asks the user for a user name and password through the [prompter] when none are
 * configured, reports every attempt, asks again (with the user name filled in) when the
 * server rejects the credentials, and turns JSch's technical messages into readable
 * guidance before giving up.
 */
class SshSignInAction(
    private val config: SshTarget,
    private val prompter: CredentialProvider,
    private val hostKeyTrust: HelperLauncher,
) {
    suspend fun signIn(): SshSession {
        val host = config.host
        val port = config.port
        val tag = config.logTag
        var user = config.user
        var password = config.password
        // Only a blank configured user name causes this first prompt; a set user name with a blank
        // password goes straight to a connection attempt.
        if (user.isBlank()) {
            val creds = prompter.request(
                CredentialRequest(
                    title = "Sign in to $host",
                    username = "",
                    askUsername = true,
                )
            ) ?: throw SshException()
            user = creds.username
            password = creds.password
        }
        val report: (String) -> Unit = { message -> Logger.info(tag, message, config.logContext) }
        var attempt = 0
        // attempt counts every try and is never reset, so at most three connections are made:
        // rejections on attempts 1 and 2 each lead to a new prompt, while a rejection on attempt 3
        // falls through to the error mapping below.
        outer@ while (true) {
            attempt += 1
            try {
                val authMode = if (!config.privateKey.isBlank()) " with a private key" else ""
                report("SSH: connecting to $host:$port as '$user'$authMode (attempt $attempt)…")
                val opened = SshSession.open(
                    config = config,
                    user = user,
                    password = password,
                    prompter = prompter,
                    hostKeyTrust = hostKeyTrust,
                )
                report("SSH: signed in (server ${opened.session.serverVersion ?: "unknown"}).")
                return opened
            } catch (e: JSchException) {
                val sign = e.message
                // Matching ignores case, and a cancelled authentication counts as a rejected
                // password, so it is retried the same way.
                val wrongPassword = (sign != null && sign.contains("Auth fail", true)) ||
                    (e.message?.contains("Auth cancel", true) == true)
                if (wrongPassword) Logger.warn(tag, "SSH: sign-in rejected for '$user'.", config.logContext)
                else Logger.error(tag, "SSH: connection failed", e, config.logContext)
                if (wrongPassword && attempt < 3) {
                    val creds = prompter.request(
                        CredentialRequest(
                            title = if (attempt == 1 && password.isBlank())
                                "Password for $user@$host"
                            else "Sign-in failed. Try again for $host",
                            username = user,
                            askUsername = true,
                        )
                    ) ?: throw SshException()
                    user = creds.username
                    password = creds.password
                    continue@outer
                }
                val msg = e.message ?: ""
                // Conditions are checked in order and the first match wins, so a host-key
                // rejection is reported before any authentication phrase. Only the fallback keeps
                // the JSchException as its cause, and an empty message becomes a generic text.
                throw when {
                    msg.contains("reject HostKey", true) ||
                        msg.contains("HostKey has been changed", true) ->
                        Exception("The server's identity was not trusted, so the connection was stopped.")
                    msg.contains("Auth fail", true) || msg.contains("Auth cancel", true) ->
                        Exception("Sign-in failed. Check the user name, password or key.")
                    msg.contains("timeout", true) ->
                        Exception(
                            "No answer from $host on SSH port $port. Is an SSH server installed and running there " +
                                "(Windows: OpenSSH Server, service \"sshd\") and does its firewall allow port $port?"
                        )
                    msg.contains("UnknownHost", true) ->
                        Exception("The host name could not be found.")
                    msg.contains("Connection refused", true) ->
                        Exception(
                            "$host refused port $port. Is the SSH server " +
                                "(Windows: OpenSSH Server, service \"sshd\") running?"
                        )
                    msg.contains("invalid privatekey", true) ->
                        Exception("The private key could not be read. Use an OpenSSH or PEM key.")
                    else -> Exception(msg.ifBlank { "The SSH connection failed." }, e)
                }
            }
        }
    }
}

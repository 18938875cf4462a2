/*
 * Runs one network action chosen by kind. It either sends a Wake-on-LAN packet and reports the
 * outcome through a notifier, or checks local network permission, logs the result and starts a
 * shell session. Any other kind does nothing.
 */
package unnamed

import java.util.concurrent.CancellationException

internal suspend fun NetworkAccessTask(kind: Int, profile: Any?, target: Any?, environment: Any?, receiver: Any?) {
    // The kind selects the branch (2 Wake-on-LAN, 3 a session's start), and each branch casts the arguments to its own types.
    when (kind) {
        2 -> {
            val result = (environment as NetworkEnvironment).wakeOnLan.send(profile as ConnectionProfile)
            val error = result.exceptionOrNull()
            // An error without a message falls back to the fixed failure text.
            val text = if (error == null) "Wake-on-LAN packet sent." else error.message ?: "Could not send the packet."
            (target as Notifier).notify(text)
        }

        3 -> {
            val host = profile as ConnectionProfile
            val connection = target as SshShellSession
            try {
                // A denied permission only produces a warning, so the connection is attempted in
                // both cases.
                if (!(environment as NetworkEnvironment).permissionCheck.checkLocalNetworkPermission()) {
                    Logger.warn(host.displayName(), "Local network access (\"Nearby devices\") is not allowed for Tether. Connections to computers on your own network (192.168.x.x, 10.x.x.x, …) will time out. Allow it in Android Settings → Apps → Tether → Permissions → Nearby devices.",
                    connection.id)
                } else {
                    Logger.log(LogLevel.DEBUG, host.displayName(), "Local network access allowed.", connection.id)
                }
                connection.connect()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the caller's coroutine still stops, while every
                // other failure is swallowed below.
                throw e
            } catch (e: Throwable) {
                // Failures of the check or of the start are ignored.
            }
        }
    }
}


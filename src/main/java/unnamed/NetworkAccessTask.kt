package unnamed

import java.util.concurrent.CancellationException

internal suspend fun NetworkAccessTask(message: Int, value: Any?, value2: Any?, extra: Any?, receiver: Any?) {
    // The message selects the branch (2 Wake-on-LAN, 3 a session's start; the library branches are in src/excluded), and each branch casts the arguments to its own types.
    when (message) {
        2 -> {
            val result = (extra as NetworkEnvironment).wakeOnLan.send(value as ConnectionProfile)
            val error = result.exceptionOrNull()
            // A message is shown either way, with fallback text when the error has none.
            val text = if (error == null) "Wake-on-LAN packet sent." else error.message ?: "Could not send the packet."
            (value2 as Notifier).notify(text)
        }

        3 -> {
            val host = value as ConnectionProfile
            val connection = value2 as SshShellSession
            try {
                // The permission result only picks the log line; start runs in both cases.
                if (!(extra as NetworkEnvironment).permissionCheck.checkLocalNetworkPermission()) {
                    Logger.warn(host.displayName(), "Local network access (\"Nearby devices\") is not allowed for Tether. Connections to computers on your own network (192.168.x.x, 10.x.x.x, …) will time out. Allow it in Android Settings → Apps → Tether → Permissions → Nearby devices.",
                    connection.id)
                } else {
                    Logger.log(LogLevel.DEBUG, host.displayName(), "Local network access allowed.", connection.id)
                }
                connection.connect()
            } catch (e: CancellationException) {
                // Rethrown so cancellation still propagates while other failures are dropped.
                throw e
            } catch (e: Throwable) {
                // Failures of the check or of the start are ignored.
            }
        }
    }
}


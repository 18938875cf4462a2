/*
 * Runs one connection test for a profile's host and port. It checks local network permission,
 * probes reachability, logs one line, clears the testing flag and then notifies a short summary.
 * Invoking it with a CoroutineScope ignores the scope and runs the same steps.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ReachabilityTestJob(private val environment: NetworkEnvironment, private val profile: ConnectionProfile, private val notifier: Notifier, private val testing: MutableState<Boolean>, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val port = profile.port
        val host = profile.host
        val allowed = environment.permissionCheck.checkLocalNetworkPermission()
        val result = environment.reachabilityProbe.probe(host, port)
        val failure = result.exceptionOrNull()
        // A failed probe logs at WARN. A 42 ms success logs INFO as "reachable in 42 ms.".
        val level = if (result.isFailure) LogLevel.WARN else LogLevel.INFO
        val title = profile.displayName()
        val outcome = when {
            failure == null -> "reachable in ${result.getOrThrow()} ms."
            else -> "not reachable (${failure.message ?: failure::class.simpleName})."
        }
        // The permission note goes only into the log text, and only when the check returned false;
        // the notification never carries it.
        val hint = if (allowed) "" else " Local network access is not allowed for Tether."
        Logger.log(level, title, "Connection test to $host:$port: $outcome$hint", null)
        // The flag is cleared after logging but before the user is notified.
        testing.value = false
        val resultFailure = result.exceptionOrNull()
        val summary = when {
            resultFailure == null -> {
                val ms = result.getOrThrow()
                "$host is reachable on port $port (${ms} ms)."
            }

            else -> "Not reachable: ${resultFailure.message ?: "unknown error"}"
        }
        notifier.notify(summary)
    }
}

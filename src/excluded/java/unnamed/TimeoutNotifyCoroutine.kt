/*
 * Waits out the timeout in two delays, the second lasting 8 ms. It then resumes any pending
 * awaiter with a ProbeFailure wrapping a TimeoutException. With no awaiter it does nothing.
 */
package unnamed

import kotlinx.coroutines.delay

internal class TimeoutNotifyCoroutine(
    private val `$timeoutMillis`: Long,
    private val `$input`: SessionInput,
) {

    suspend operator fun invoke() {
        delay(`$timeoutMillis` - 8L)
        delay(8L)
        val hint = `$input`.awaiter
        if (hint != null) {
            val te = TimeoutException(`$timeoutMillis`)
            hint.resumeWith(ProbeFailure(te))
        }
    }
}

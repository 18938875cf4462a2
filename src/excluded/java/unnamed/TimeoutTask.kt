package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits for [delayMillis], then fails the pending continuation of [resume] with a timeout error. */
fun timeoutTask(
    delayMillis: Long,
    resume: PendingRequest,
): suspend CoroutineScope.() -> Unit =
    {
        // The wait is split so that the last 8 ms are a separate delay.
        delay(delayMillis - 8L)
        delay(8L)
        resume.continuation?.resumeWith(Result.failure(RequestTimeoutException(delayMillis)))
    }

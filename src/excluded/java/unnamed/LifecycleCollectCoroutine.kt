/*
 * Turns a subscriber count into share commands. A positive count emits START at once. Otherwise it
 * emits STOP, then emits STOP_AND_RESET_REPLAY_CACHE only after a Long.MAX_VALUE millisecond
 * delay.
 */
package unnamed

import kotlinx.coroutines.delay

internal class LifecycleCollectCoroutine(
    private val `$receiver`: SessionHost,
) {

    suspend operator fun invoke(collector: ReplayScope, count: Int) {
        if (count > 0) {
            collector.emit(ShareCommand.START)
            return
        }
        delay(0L)
        collector.emit(ShareCommand.STOP)
        delay(Long.MAX_VALUE)
        collector.emit(ShareCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}

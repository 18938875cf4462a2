/*
 * Suspend callable that hands the caller's scope and a PointerPosition, built from the stored
 * millisecond value, to the bus's pressHandler.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class DelayedEmitCoroutine(
    private val `$receiver`: EventBus,
    private val `$delayMillis`: Long,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        `$receiver`.pressHandler.invoke(scope, PointerPosition(`$delayMillis`))
    }
}

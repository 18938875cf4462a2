/*
 * Holds the scope, target, callback and route checker so that one call with a SessionInput passes
 * all of them to SessionInitiator.start.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class ConnectionSetupJob(private val scope: CoroutineScope, private val target: ConnectionTarget, private val callback: Function3<Any?, Any?, Any?, Any?>, private val routeChecker: Handler) {
    suspend operator fun invoke(input: SessionInput) {
        SessionInitiator.start(input, scope, target, callback, routeChecker)
    }
}

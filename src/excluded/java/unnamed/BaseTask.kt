/*
 * Holds a task's scope, block and callback; runBlock marks it running while an action and all its
 * children finish, and dispatchAll dispatches each action in a group.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

abstract class BaseTask(
    val scope: TaskScope,
    val block: suspend CoroutineScope.() -> Unit,
    callback: TaskCallback,
) {
    var callback: TaskCallback? = callback
    val queue = TaggedHolder(10.toByte())
    var running = false

    suspend fun runBlock(action: suspend CoroutineScope.() -> Unit) {
        running = true
        coroutineScope {
            action()
        }
        // This is reached only when the action completes normally, so running stays true if the
        // action throws.
        running = false
    }

    companion object {
        @JvmStatic
        fun dispatchAll(tasks: TaskGroup) {
            tasks.actions.forEach { task -> task.dispatch() }
        }
    }
}

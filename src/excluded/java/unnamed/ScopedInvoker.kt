/*
 * A two-argument suspend function object: invoke builds a fresh copy bound to the given scope and
 * completion, then runs it. The first invokeSuspend marks it invoked and hands the block, wrapped
 * with the TaskScope, to the dispatcher. When variant is 0 it goes as ScopedWork through
 * WorkLaunchers.runIn, otherwise as DirectScopedWork through DirectWorkSource.runWith, and the
 * suspended marker is passed on. A later resume rethrows any failure in value and otherwise ends
 * with Unit.
 */
package unnamed

class ScopedInvoker(
    val dispatcher: WorkSource,
    val block: WorkBlock,
    completion: Continuation2?,
    val variant: Byte
) : SuspendLambdaBase(2, completion), TwoArgFunction {

    var scope: Any? = null
    var invoked: Boolean = false

    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (create(continuation as Continuation2, scope) as ScopedInvoker).invokeSuspend(Unit)

    override fun create(completion: Continuation2, scope: Any?): Continuation2 {
        // Any nonzero variant becomes 1 in the copy.
        val created = ScopedInvoker(dispatcher, block, completion, if (variant.toInt() == 0) 0.toByte() else 1.toByte())
        created.scope = scope
        return created
    }

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = CoroutineSingleton.COROUTINE_SUSPENDED
        if (invoked) {
            if (invoked) {
                ResultChecks.rethrowFailure(value)
                return Unit
            }
            CoroutineErrors.report("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.rethrowFailure(value)
        val taskScope = scope as TaskScope
        invoked = true
        if (variant.toInt() == 0) {
            val work = ScopedWork(taskScope, block, null)
            if (WorkLaunchers.runIn(dispatcher, work, this) == suspended) return suspended
        } else {
            val directWork = DirectScopedWork(taskScope, block, null)
            if ((dispatcher as DirectWorkSource).runWith(directWork, this) == suspended) return suspended
        }
        return Unit
    }
}

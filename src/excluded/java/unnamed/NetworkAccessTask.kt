// Library copies kept out of the build: the branches of NetworkAccessTask that are Compose and kotlinx.coroutines
// internals (animation, flow collection, scrolling), cut unchanged from src/main/java/unnamed/NetworkAccessTask.kt.
package unnamed

import java.util.concurrent.CancellationException

internal suspend fun NetworkAccessTask(message: Int, value: Any?, value2: Any?, extra: Any?, receiver: Any?) {
    when (message) {
        1 -> {
            val animator = value2 as Animator
            try {
                (receiver as Source).collect(FlowAdapter(animator, 2))
                (value as () -> Unit).invoke()
            } catch (e: CancellationException) {
                // On cancellation the callback is skipped and the animator returns to 0.
                animator.animateTo(0f)
            }
        }

        4 -> {
            val context = value as RunContext
            val source = value2 as Source
            val sink = receiver as ProducerSink
            // The empty context collects directly in this coroutine; any other context goes
            // through runIn.
            if (context == EmptyContext.instance) {
                source.collect(SendAdapter(sink, 0))
            } else {
                runIn(context, StepTask(source, sink, null, 10))
            }
        }

        5 -> {
            val scope = receiver as TaskScope
            (value as Gate).await()
            (value2 as suspend (TaskScope) -> Any?).invoke(scope)
        }

        0 -> {
            val state = value as StateCell
            val scroller = value2 as Scroller
            try {
                state.update(null, true)
                scroller.stop(Priority.PreventUserInput)
            } finally {
                // Also reached when update or stop throws.
                if (scroller.isActive()) {
                    runGuarded(state, ScopedTask(scroller, null, 1))
                }
            }
        }

        else -> {
            val task = value as TaskSpec
            try {
                task.before?.invoke()
                (value2 as TaskRunner).run(task)
            } finally {
                // Runs even when before or run throws.
                task.after?.invoke()
            }
        }
    }
}

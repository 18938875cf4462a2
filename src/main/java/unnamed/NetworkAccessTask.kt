package unnamed

import java.util.concurrent.CancellationException

internal suspend fun NetworkAccessTask(message: Int, value: Any?, value2: Any?, extra: Any?, receiver: Any?) {
    // The message selects the branch, and each branch casts the arguments to its own types.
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

        2 -> {
            val result = (extra as WakeHolder).sender.send(value as Host)
            val error = result.exceptionOrNull()
            // A message is shown either way, with fallback text when the error has none.
            val text = if (error == null) "Wake-on-LAN packet sent." else error.message ?: "Could not send the packet."
            MessageHost.show(value2 as MessageHost, text)
        }

        3 -> {
            val host = value as Host
            val connection = value2 as Connection
            try {
                // The permission result only picks the log line; start runs in both cases.
                if (!(extra as PermissionHolder).permission.check()) {
                    Logger.warn(host.logTag(), "Local network access (\"Nearby devices\") is not allowed for Tether. Connections to computers on your own network (192.168.x.x, 10.x.x.x, …) will time out. Allow it in Android Settings → Apps → Tether → Permissions → Nearby devices.",
                    connection.id)
                } else {
                    Logger.log(LogLevel.DEBUG, host.logTag(), "Local network access allowed.", connection.id)
                }
                connection.start()
            } catch (e: CancellationException) {
                // Rethrown so cancellation still propagates while other failures are dropped.
                throw e
            } catch (e: Throwable) {
                // Failures of the check or of the start are ignored.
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

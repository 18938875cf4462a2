/*
 * Starts the stored block as a job when remembered and cancels it when forgotten or abandoned,
 * while also serving as the failure handler inside that job's scope. The scope is built from the
 * parent context plus this element, so failures in the launched job reach handleException. That
 * method tags the throwable with the failing job, then passes it to the parent's handler or
 * rethrows it. The job field holds only the latest launch.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function2;

public final class EffectHandler implements RememberCallbacks, FailureHandler {
    public final TaskContext parentContext;
    public final TaskScope scope;
    public final Function2 block;
    public LaunchedJob job;

    public EffectHandler(TaskContext coroutineContext, Function2 effect) {
        this.parentContext = coroutineContext;
        this.block = effect;
        this.scope = TaskScopes.createScope(coroutineContext.plus(this));
    }

    @Override
    public final void onRemembered() {
        JobHandle job = this.job;
        if (job != null) {
            CancellationException cancellationException = new CancellationException("Old job was still running!");
            // Sets the cause to null once, so the exception carries no cause.
            cancellationException.initCause(null);
            job.cancel(cancellationException);
        }
        // The new job replaces the field, so only the latest launch can be cancelled later.
        this.job = TaskLauncher.launch(this.scope, null, this.block, 3);
    }

    @Override
    public final void onForgotten() {
        JobHandle job = this.job;
        if (job != null) {
            job.cancelWith(new ScopeLeftCompositionException((byte) 1));
        }
        // Cleared so a later onRemembered finds no job to cancel.
        this.job = null;
    }

    @Override
    public final void onAbandoned() {
        JobHandle job = this.job;
        if (job != null) {
            job.cancelWith(new ScopeLeftCompositionException((byte) 1));
        }
        this.job = null;
    }

    @Override
    public final TaskContextKey getKey() {
        // Registering under the failure-handler key is what lets the scope's context route
        // failures to this object.
        return ContextKeys.FAILURE_HANDLER;
    }

    @Override
    public final TaskContext plus(TaskContext coroutineContext) {
        return ContextElements.plus(this, coroutineContext);
    }

    @Override
    public final TaskContextElement get(TaskContextKey key) {
        return ContextElements.get(this, key);
    }

    @Override
    public final void handleException(TaskContext coroutineContext, Throwable th) throws Throwable {
        JobElement job = (JobElement) coroutineContext.get(JobElement.KEY);
        if (job != null) {
            ContextElements.decorate(th, new ContextCallback(job, this, (byte) 13));
        }
        // The handler is looked up in the parent context and not the scope's, because the scope's
        // context holds this handler under the same key.
        FailureHandler exceptionHandler = (FailureHandler) this.parentContext.get(ContextKeys.FAILURE_HANDLER);
        if (exceptionHandler == null) {
            throw th;
        }
        exceptionHandler.handleException(coroutineContext, th);
    }

    @Override
    public final Object fold(Function2 operation, Object initial) {
        return operation.invoke(initial, this);
    }

    @Override
    public final TaskContext minusKey(TaskContextKey key) {
        return ContextElements.minusKey(this, key);
    }
}

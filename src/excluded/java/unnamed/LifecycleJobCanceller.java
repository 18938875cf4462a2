/*
 * Cancels the job held in a coroutine context once a lifecycle reaches DESTROYED. The constructor
 * checks this once at creation, and onStateChanged checks it on each lifecycle event,
 * unregistering the observer before it cancels. The same context is returned as this scope's
 * coroutine context.
 */
package unnamed;

public final class LifecycleJobCanceller implements LifecycleStateObserver, ContextScope {
    public final LifecycleHolder lifecycle;
    public final JobContext coroutineContext;

    public LifecycleJobCanceller(LifecycleHolder lifecycle, JobContext coroutineContext) {
        this.lifecycle = lifecycle;
        this.coroutineContext = coroutineContext;
        // The lifecycle is already destroyed at construction, so the job is cancelled at once
        // instead of waiting for an event; a null lookup result means there is no job and nothing
        // is cancelled.
        if (lifecycle.currentState == LifecycleState.DESTROYED) {
            ConnectionSettings connectionSettings = (ConnectionSettings) coroutineContext.get(JobKey.KEY);
            if (connectionSettings != null) {
                connectionSettings.cancel(null);
            }
        }
    }

    @Override
    public final void onStateChanged(LifecycleSource lifecycleOwner, LifecycleEvent event) {
        LifecycleHolder lifecycle = this.lifecycle;
        // This matches DESTROYED and any state ordered before it in the enum.
        if (lifecycle.currentState.compareTo(LifecycleState.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            ConnectionSettings connectionSettings = (ConnectionSettings) this.coroutineContext.get(JobKey.KEY);
            if (connectionSettings != null) {
                connectionSettings.cancel(null);
            }
        }
    }

    @Override
    public final JobContext getCoroutineContext() {
        return this.coroutineContext;
    }
}

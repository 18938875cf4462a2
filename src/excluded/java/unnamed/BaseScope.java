package unnamed;

import sun.misc.Unsafe;

/**
 * Coroutine base that keeps its context and the job it is bound to.
 */
public abstract class BaseScope extends CoroutineBase {
    public transient Continuation2 job;
    public final ScopeContext context;

    public BaseScope(Continuation2 completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

    @Override
    public ScopeContext getContext() {
        ScopeContext context = this.context;
        // Throws NullPointerException when the context is null, as happens with the one-argument
        // constructor and a null completion.
        context.getClass();
        return context;
    }

    @Override
    public void release() {
        Continuation2 job = this.job;
        if (job != null && job != this) {
            ContextElement element = this.getContext().get(DispatcherKeys.KEY);
            element.getClass();
            IoDispatcher dispatcher = (IoDispatcher) element;
            JobImpl jobImpl = (JobImpl) job;
            Unsafe unsafe;
            long stateOffset;
            // Spin until the job's state is no longer the empty marker.
            do {
                unsafe = UnsafeAccess.UNSAFE;
                stateOffset = JobImpl.STATE_OFFSET;
            } while (unsafe.getObjectVolatile(jobImpl, stateOffset) == FlowFactory.EMPTY_MARKER);
            // The state is read again after the spin. Only a CompletionNode state is disposed.
            Object state = unsafe.getObjectVolatile(jobImpl, stateOffset);
            CompletionNode node = null;
            if (state instanceof CompletionNode) {
                node = (CompletionNode) state;
            }
            if (node != null) {
                node.dispose();
            }
        }
        // Set on every call, so a repeated release skips disposal.
        this.job = Empty.INSTANCE;
    }

    public BaseScope(Continuation2 completion, ScopeContext context) {
        super(completion);
        this.context = context;
    }
}

/*
 * Holds an anchor view, a scope, a content supplier and an ActionMode slot, and runs menu requests
 * behind one mutex. The constructor wires three SessionLambda instances of kinds 0, 1 and 2 back
 * to this session, and the first is wrapped in a DebouncedRunner. handle wraps each request in a
 * kind-1 SessionTask, runs it through a LockedTask at default priority on the shared lock, and
 * awaits it.
 */
package unnamed;

import android.view.ActionMode;
import android.view.View;

public final class TextActionSession implements RequestHandler {

    public final View anchor;
    public final ActionCallback scope;
    public final Supplier content;
    public final SessionLambda hideAction;
    public final SessionLambda showAction;
    public Runnable onDismiss;
    public final DebouncedRunner handler;
    public ActionMode actionMode;
    public final MutexLock lock;
    public TextActionCallback callback;

    public TextActionSession(View anchor, ActionCallback scope, Supplier content) {
        this.anchor = anchor;
        this.scope = scope;
        this.content = content;
        this.lock = new MutexLock();
        this.handler = new DebouncedRunner(new SessionLambda(this, (byte) 0));
        this.showAction = new SessionLambda(this, (byte) 1);
        this.hideAction = new SessionLambda(this, (byte) 2);
    }

    @Override
    public final Object handle(MenuRequest request, SuspendCallback continuation) {
        SessionTask action = new SessionTask(this, request, null, (byte) 1);

        MutexLock lock = this.lock;
        lock.getClass();
        Object result = CoroutineHelpers.awaitTask(new LockedTask(LockPriority.Default, lock, action, null), continuation);
        // Kotlin's suspension marker must be returned unchanged so that the caller suspends. Any
        // completed result is reported as Unit.
        return result == CoroutineSingleton.COROUTINE_SUSPENDED
                ? result
                : Unit.INSTANCE;
    }
}

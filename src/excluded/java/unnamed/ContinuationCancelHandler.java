/*
 * Completion handler that resumes the held PendingContinuation with Unit when onCancellation is
 * called, ignoring the Throwable it receives.
 */
package unnamed;

public final class ContinuationCancelHandler extends CompletionHandlerNode {

    public final PendingContinuation continuation;

    public ContinuationCancelHandler(PendingContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onCancellation(Throwable th) {
        this.continuation.resume(UnitValue.INSTANCE);
    }
}

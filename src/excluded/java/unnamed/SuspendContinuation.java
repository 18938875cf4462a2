/*
 * Resumes a suspended call: invokeSuspend records the resumed value, marks label and calls
 * owner.run again with itself as the continuation; text and pending are not touched here.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public final SuspendTarget owner;
    public String text;
    public Object result;
    public PendingValue pending;
    public int label;

    public SuspendContinuation(SuspendTarget target, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = target;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the low bits, so label 2 becomes Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}

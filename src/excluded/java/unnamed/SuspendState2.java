/*
 * Continuation frame that carries a result holder, the resumed input and a state word across a
 * suspension, bound to one handler and its completion.
 */
package unnamed;

// Continuation frame for a suspending call into the handler. On resume it stores the incoming value, sets the
// sign bit of the state and calls the handler again with this frame.
public final class SuspendState2 extends ContinuationBase {
    public ResultHolder result;
    public Object input;
    public int state;
    public final SuspendHandler handler;

    public SuspendState2(SuspendHandler handler, ContinuationBase completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object resumeWith(Object input) {
        this.input = input;
        // The OR keeps the lower bits of state as they were and only adds the sign bit.
        this.state |= Integer.MIN_VALUE;

        // The first argument is always 0L here, and the frame itself is passed as the second.
        return handler.execute(0L, this);
    }
}

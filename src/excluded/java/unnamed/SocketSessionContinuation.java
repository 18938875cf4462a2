/*
 * Continuation frame for VncSession.openConnection. It keeps the last resumed value and a Socket
 * slot, and on resume it calls openConnection again with itself so the suspended method continues
 * from its saved state.
 */
package unnamed;

import java.net.Socket;

public final class SocketSessionContinuation extends ContinuationBase {

    public int stateBits;

    public Object result;

    public final VncSession owner;

    public Socket socket;

    @Override
    public final Object resumeWith(Object obj) {
        this.result = obj;
        // Sign bit marks the state machine as being resumed
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.openConnection(this);
    }

    public SocketSessionContinuation(VncSession session, ContinuationBase continuationImpl) {
        super(continuationImpl);
        this.owner = session;
    }
}

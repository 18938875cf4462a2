/*
 * Carries a channel, owner, container and offset across a suspension; q stores the incoming value,
 * sets the sign bit of resumeState, and calls SessionRunner.run again with null and zero for every
 * other argument and this object as the last.
 */
package unnamed;

public final class SuspendWrapperContinuation extends aw {
    public SessionInput channel;
    public ChannelOwner owner;
    public SessionContainer container;
    public long offset;
    public Object value;
    public int resumeState;

    @Override
    public final Object q(Object obj) {
        this.value = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return SessionRunner.run(null, null, null, 0, this);
    }

    public SuspendWrapperContinuation(zv continuation) {
        super(continuation);
    }
}

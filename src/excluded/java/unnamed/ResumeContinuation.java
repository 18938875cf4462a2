/*
 * Holds the state of a suspended call so it can continue later: q stores the incoming result in
 * value, sets the sign bit of resumeState, and calls owner.resume again with null arguments and
 * this object.
 */
package unnamed;

public final class ResumeContinuation extends aw {
    public d61 sequence;
    public p82 collector;
    public Object value;
    public int resumeState;
    public final ResumeOwner owner;

    public ResumeContinuation(ResumeOwner resumeOwner, aw continuation) {
        super(continuation);
        this.owner = resumeOwner;
    }

    @Override
    public final Object q(Object obj) {
        this.value = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return owner.resume(null, null, this);
    }
}

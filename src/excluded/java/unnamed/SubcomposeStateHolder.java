/*
 * Holds a SubcomposePolicy, a layout state that can be attached later, and three SlotCallback
 * objects, each built with this holder and a tag byte of 0, 1 or 2.
 */
package unnamed;

public final class SubcomposeStateHolder {
    public final SubcomposePolicy state;
    public AttachedLayoutState layout;
    public final SlotCallback pendingSlots;
    public final SlotCallback reusableSlots;
    public final SlotCallback activeSlots;

    public SubcomposeStateHolder(SubcomposePolicy state) {
        this.state = state;
        this.pendingSlots = new SlotCallback(this, (byte) 0);
        this.reusableSlots = new SlotCallback(this, (byte) 1);
        this.activeSlots = new SlotCallback(this, (byte) 2);
    }

    /**
     * The layout field is public and starts as null, so this must only be called after something
     * has assigned it.
     */
    public final AttachedLayoutState requireLayout() {
        AttachedLayoutState mgr = this.layout;
        if (mgr != null) return mgr;

        // Without an attached layout this reports an illegal state, and the null return is reached
        // only if that call returns normally.
        Assertions.throwIllegalState("SubcomposeLayoutState is not attached to SubcomposeLayout");
        return null;
    }
}

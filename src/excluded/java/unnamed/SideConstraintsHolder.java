package unnamed;

/**
 * Collects inset constraints keyed by single-bit side flags and later dispatches them to subclass
 * hooks. setSides fills a ten-slot array with one slot per flag bit, and applyConstraints reads it
 * back. Slots 0 and 1 are combined, with the builder's insets as fallback, and sent to
 * onCrossSide. The slots for flags 16, 32 and 64 then go to onStartSide, onEndSide and
 * onCenterSide when present. Nothing is dispatched unless setSides has run at least once.
 */
public abstract class SideConstraintsHolder {

    /**
     * Stays null until the first setSides call. Later calls overwrite only the slots their flags
     * name.
     */
    public EdgeInsets[] sides;

    public final InsetsSnapshot builder;

    public SideConstraintsHolder(InsetsSnapshot snapshot) {
        this.builder = snapshot;
    }

    public abstract InsetsSnapshot getBuilder();

    public void onCenterSide(EdgeInsets insets) { /* No-op */ }

    public abstract void onMainSide(EdgeInsets insets);

    public abstract void onCrossSide(EdgeInsets insets);

    public void onEndSide(EdgeInsets insets) { /* No-op */ }

    public void onStartSide(EdgeInsets insets) { /* No-op */ }

    public void setSides(int sideFlags, EdgeInsets constraint) {
        if (this.sides == null) {
            this.sides = new EdgeInsets[10];
        }
        // Tests the ten bits 1, 2, 4 up to 512 one at a time. For example, sideFlags 0x30 stores
        // constraint in the slots for 16 and 32 and leaves all others untouched.
        for (int i = 1; i <= 512; i <<= 1) {
            if ((i & sideFlags) != 0) {
                this.sides[TypeIndex.indexOf(i)] = constraint;
            }
        }
    }

    public final void applyConstraints() {
        if (this.sides != null) {
            EdgeInsets leadingSide = this.sides[0];
            EdgeInsets trailingSide = this.sides[1];
            InsetsSnapshot builder = this.builder;
            // An empty slot 1 falls back to builder.impl.insetsOf(2), and an empty slot 0 to
            // insetsOf(1). Because of this, onCrossSide gets a combined value even when only one
            // slot, or neither, was set.
            EdgeInsets effectiveEndSide = trailingSide != null ? trailingSide : builder.impl.insetsOf(2);

            EdgeInsets effectiveStartSide = leadingSide != null ? leadingSide : builder.impl.insetsOf(1);
            EdgeInsets createPadding = EdgeInsets.combine(effectiveStartSide, effectiveEndSide);

            this.onCrossSide(createPadding);

            EdgeInsets leadingStartSide = this.sides[TypeIndex.indexOf(16)];
            if (leadingStartSide != null) {
                onStartSide(leadingStartSide);
            }
            EdgeInsets trailingEndSide = this.sides[TypeIndex.indexOf(32)];
            if (trailingEndSide != null) {
                onEndSide(trailingEndSide);
            }
            EdgeInsets leadingCenterSide = this.sides[TypeIndex.indexOf(64)];
            if (leadingCenterSide != null) {
                onCenterSide(leadingCenterSide);
            }
        }
    }

    /**
     * Starts from a newly created InsetsSnapshot.
     */
    public SideConstraintsHolder() {
        this(new InsetsSnapshot());
    }
}

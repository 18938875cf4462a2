/*
 * Describes a pu1 node through six values. f builds a new pu1 from them, and g updates an existing
 * one. Every value except a goes to pu1's constructor or its n1 method, and a is kept separately
 * in the node's field R. equals and hashCode cover all six fields, so two elements built from the
 * same values compare equal.
 */
package unnamed;

final class mu1 extends h31 {
    public final boolean a;
    public final w41 b;
    public final bk0 c;
    public final boolean d;
    public final aq1 e;
    public final ue0 f;

    public mu1(boolean reverseLayout, w41 state, bk0 spec, boolean enabled, aq1 alignment, ue0 action) {
        this.a = reverseLayout;
        this.b = state;
        this.c = spec;
        this.d = enabled;
        this.e = alignment;
        this.f = action;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || mu1.class != obj.getClass()) {
            return false;
        }
        mu1 onClickElement = (mu1) obj;
        // The action f is compared by reference, not through pn0.r, so two mu1 holding different
        // action objects are never equal even if those objects are equivalent.
        return a == onClickElement.a && pn0.r(b, onClickElement.b) && pn0.r(c, onClickElement.c) && d == onClickElement.d && pn0.r(e, onClickElement.e) && f == onClickElement.f;
    }

    @Override
    public final int hashCode() {
        int hashCode = ((Boolean.hashCode(a) * 31) + (b != null ? b.hashCode() : 0)) * 31;
        bk0 layoutSpec = c;
        int combined = HashUtils.combine(HashUtils.combine((hashCode + (layoutSpec != null ? layoutSpec.hashCode() : 0)) * 31, 31, false), 31, d);
        // e enters the hash only through its field a. A null b, c or e contributes 0, while f's
        // hashCode is always called.
        return f.hashCode() + ((combined + (e != null ? Integer.hashCode(e.a) : 0)) * 31);
    }

    @Override
    public final b31 f() {
        ue0 action = this.f;
        w41 state = this.b;
        bk0 spec = this.c;
        boolean enabled = this.d;
        aq1 alignment = this.e;

        // The third and fifth arguments are fixed to false and null, and g passes the same two
        // values to n1, so a new node and an updated node are set up alike.
        pu1 node = new pu1(state, spec, false, enabled, null, alignment, action);
        node.R = a;
        return node;
    }

    @Override
    public final void g(b31 node) {
        pu1 onClickNode = (pu1) node;
        boolean newValue = this.a;
        // R is compared first so that v.Y(node).I() runs only when a actually changes; an update
        // that keeps the same a skips that call.
        if (onClickNode.R != newValue) {
            onClickNode.R = newValue;
            v.Y(onClickNode).I();
        }
        // n1 runs on every update, whether or not R changed.
        onClickNode.n1(this.b, this.c, false, this.d, null, this.e, this.f);
    }
}

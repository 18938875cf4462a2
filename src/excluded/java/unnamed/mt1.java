/*
 * Describes a us1 node by two values, a and the flag b. f builds a new us1 holding them, and g
 * copies them onto an existing one. equals compares a through pn0.r and b directly, and hashCode
 * mixes the same two fields.
 */
package unnamed;

public final class mt1 extends h31 {
    public final ys1 a;
    public final boolean b;

    public mt1(ys1 target, boolean reverse) {
        this.a = target;
        this.b = reverse;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof mt1) {
            mt1 other = (mt1) obj;
            ys1 target = other.a;
            return pn0.r(this.a, target) && b == other.b;
        }
        return false;
    }

    @Override
    public final b31 f() {
        us1 node = new us1();
        node.t = a;
        node.u = b;
        return node;
    }

    @Override
    public final void g(b31 node) {
        us1 targetNode = (us1) node;
        targetNode.t = a;
        targetNode.u = b;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(b) + HashUtils.combine(a.hashCode() * 31, 31, false);
    }
}

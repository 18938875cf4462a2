/*
 * Holds one node, which A() casts to b31 before reading the s flag of its b field.
 */
package unnamed;

public final class AttachedNodeWrapper implements ld1 {
    public static final v21 NO_OP_FACTORY = new v21((byte) 13);
    public final da1 node;

    public AttachedNodeWrapper(da1 node) {
        this.node = node;
    }

    @Override
    public final boolean A() {
        return ((b31) this.node).b.s;
    }
}

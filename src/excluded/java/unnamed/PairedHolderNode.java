/*
 * Modifier element that carries two function callbacks into a PairedHandlerNode. createNode copies
 * them into a new node, and updateNode writes them onto an existing node.
 */
package unnamed;

final class PairedHolderNode extends NodeElement {

    public final UnaryFunction left;

    public final UnaryFunction right;

    public PairedHolderNode(UnaryFunction left, UnaryFunction right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final ModifierNode createNode() {
        PairedHandlerNode node = new PairedHandlerNode();
        node.left = this.left;
        node.right = this.right;
        return node;
    }

    @Override
    public final void updateNode(ModifierNode node) {
        PairedHandlerNode handlerNode = (PairedHandlerNode) node;
        handlerNode.left = this.left;
        handlerNode.right = this.right;
    }

    @Override
    public final int hashCode() {
        UnaryFunction first = this.left;
        int i = 0;
        // The hash is 31 * hash(left) + hash(right), with null counting as 0. For example, hashes
        // 2 and 5 give 67.
        int hashCode = (first != null ? first.hashCode() : 0) * 31;
        UnaryFunction second = this.right;
        if (second != null) {
            i = second.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PairedHolderNode)) {
            return false;
        }
        PairedHolderNode other = (PairedHolderNode) obj;
        // Callbacks are compared by reference, so two elements holding separately created lambdas
        // are unequal. Equal references give equal hashes, which keeps this consistent with
        // hashCode.
        return this.left == other.left && this.right == other.right;
    }
}

/*
 * Describes a ValueNode by one ElementValue. createNode builds a node that holds the value.
 * updateNode copies the value onto an existing node and then invalidates the owner found through
 * UiHelpers.requireOwner.
 */
package unnamed;

public final class ValueNodeType extends NodeElement {
    public final ElementValue value;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueNodeType)) {
            return false;
        }
        // equals compares the values by reference, while hashCode uses the value's own hashCode.
        if (this.value == ((ValueNodeType) obj).value) {
            return true;
        }
        return false;
    }

    @Override
    public final UiNode createNode() {
        ValueNode node = new ValueNode();
        node.value = this.value;
        return node;
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final void updateNode(UiNode uiNode) {
        ValueNode node = (ValueNode) uiNode;
        node.value = this.value;
        UiHelpers.requireOwner(node).invalidate();
    }

    public ValueNodeType(ElementValue value) {
        this.value = value;
    }
}

/*
 * Describes a SettingsNode by its key, source and mode. create builds a new SettingsNode carrying
 * the three values, and update writes them onto a node that already exists, so a caller can either
 * make a node or reuse one. Equality and hashing look at the same three values, so two elements
 * with equal values count as the same description.
 */
package unnamed;

final class SettingsNodeElement extends NodeElement {
    public final SettingsKey key;
    public final SettingsSource source;
    public final SettingsMode mode;

    public SettingsNodeElement(SettingsKey key, SettingsSource source, SettingsMode settingsMode) {
        this.key = key;
        this.source = source;
        this.mode = settingsMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsNodeElement)) {
            return false;
        }
        SettingsNodeElement other = (SettingsNodeElement) obj;
        if (!ConnectionUiUtils.nullSafeEquals(this.key, other.key)) {
            return false;
        }
        if (!ConnectionUiUtils.nullSafeEquals(this.source, other.source)) {
            return false;
        }
        // Mode is compared with != rather than nullSafeEquals, so two modes match only when they
        // are the same reference.
        if (this.mode != other.mode) {
            return false;
        }
        return true;
    }

    @Override
    public final Node create() {
        SettingsNode settingsNode = new SettingsNode();
        settingsNode.key = this.key;
        settingsNode.source = this.source;
        settingsNode.mode = this.mode;
        return settingsNode;
    }

    @Override
    public final void update(Node node) {
        SettingsNode settingsNode = (SettingsNode) node;
        settingsNode.key = this.key;
        settingsNode.source = this.source;
        settingsNode.mode = this.mode;
    }

    @Override
    public final int hashCode() {
        return this.mode.hashCode() + Hashing.combine((this.source.hashCode() + (this.key.hashCode() * 31)) * 31, 31, false);
    }
}

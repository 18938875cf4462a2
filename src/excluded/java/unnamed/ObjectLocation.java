/*
 * Value key made of a group number and a nullable data offset. It is compared and hashed by both
 * fields.
 */
package unnamed;

public final class ObjectLocation {
    public final int group;
    public final Integer dataOffset;

    public ObjectLocation(int group, Integer dataOffset) {
        this.group = group;
        this.dataOffset = dataOffset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ObjectLocation)) return false;
        ObjectLocation that = (ObjectLocation) other;
        if (this.group != that.group) return false;
        if (!CommonUtils.areEqual(this.dataOffset, that.dataOffset)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.group);
        Integer dataOffset = this.dataOffset;
        // A null offset contributes 0. Example: group 3 with offset 5 hashes to 3 * 31 + 5 = 98,
        // and with a null offset it hashes to 93.
        return result * 31 + (dataOffset == null ? 0 : dataOffset.hashCode());
    }

    @Override
    public final String toString() {
        return "ObjectLocation(group=" + this.group + ", dataOffset=" + this.dataOffset + ")";
    }
}

/*
 * Reads two provider lists at a shared offset and keeps an owner, a layout block and a dirty flag
 * alongside them.
 */
package unnamed;

public final class LayoutCursor {
    public final LayoutOwner owner;
    public LayoutBlock layout;
    public int offset;
    public ProviderList first;
    public ProviderList second;
    public boolean dirty;

    public LayoutCursor(LayoutOwner owner, LayoutBlock layout, int offset, ProviderList first, ProviderList second, boolean dirty) {
        this.owner = owner;
        this.layout = layout;
        this.offset = offset;
        this.first = first;
        this.second = second;
        this.dirty = dirty;
    }

    public final boolean sameItemAt(int index1, int index2) {
        LayoutProvider provider1 = (LayoutProvider) this.first.get(this.offset + index1);
        LayoutProvider provider2 = (LayoutProvider) this.second.get(this.offset + index2);
        // Two providers match when they are equal or merely of the same class. Example: with
        // offset 4, sameItemAt(1, 2) compares first[5] with second[6].
        return CommonUtils.areEqual(provider1, provider2) || provider1.getClass() == provider2.getClass();
    }
}

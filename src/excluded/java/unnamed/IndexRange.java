/*
 * Immutable pair of a start index and an end index.
 */
package unnamed;

public final class IndexRange {
    public final int startIndex;
    public final int endIndex;

    public IndexRange(int startIndex, int endIndex, ActionCallback scope) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}

/*
 * Immutable item span with a start, an end and a tag. The constructor rejects a start greater than
 * the end, so equal bounds are allowed, and the short constructor uses an empty tag.
 */
package unnamed;

public final class TextRange {
    public final Object item;
    public final int start;
    public final int end;
    public final String tag;

    public TextRange(Object item, int start, int end, String tag) {
        this.item = item;
        this.start = start;
        this.end = end;
        this.tag = tag;
        boolean ok = start <= end;
        if (!ok) Preconditions.fail("Reversed range is not supported");
    }


    /**
     * Bit 1 of mask keeps the original item and bit 4 keeps the original end, while start and tag
     * are always copied. So mask 5 returns an equal range, and mask 1 with newEnd below start
     * fails the range check.
     */
    public static TextRange copy$default(TextRange range, Item newItem, int newEnd, int mask) {
        Object item = (mask & 1) != 0 ? range.item : newItem;
        int start = range.start;
        int end = (mask & 4) != 0 ? range.end : newEnd;
        String tag = range.tag;
        return new TextRange(item, start, end, tag);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TextRange)) return false;
        TextRange range = (TextRange)other;
        if (!ConnectionUiUtils.nullSafeEquals(item, range.item)) return false;
        if (start != range.start) {
            return false;
        } else if (end != range.end) {
            return false;
        } else {
            return ConnectionUiUtils.nullSafeEquals(tag, range.tag);
        }
    }

    @Override
    public int hashCode() {
        // A null item contributes 0 before start and end are mixed in through
        // MessageFormatter.combine.
        Object x = item;
        int h = (x == null ? 0 : x.hashCode()) * 31;
        h = MessageFormatter.combine(start, h, 31);
        h = MessageFormatter.combine(end, h, 31);
        return tag.hashCode() + h;
    }

    @Override
    public String toString() {
        return "Range(item=" + item + ", start=" + start + ", end=" + end + ", tag=" + tag + ")";
    }

    public TextRange(int start, int end, Object item) {
        this(item, start, end, "");
    }
}

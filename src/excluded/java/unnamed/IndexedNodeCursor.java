/*
 * Walks a JSON array node one element at a time for a schema-driven reader. nextIndex advances a
 * position cursor, keyFor turns a position into its decimal string, and getItemByKey parses that
 * string back to fetch the element.
 */
package unnamed;

public final class IndexedNodeCursor extends NodeCursorBase {

    public final JsonArrayNode list;

    public final int size;

    public int index;

    public IndexedNodeCursor(JsonContext context, JsonArrayNode array) {
        super(context, null);
        this.list = array;
        this.size = array.items.size();
        // The cursor starts before the first element, so the first nextIndex returns 0. size is
        // captured here, so elements added to items later are not visited.
        this.index = -1;
    }

    @Override
    public final JsonValue currentNode() {
        return this.list;
    }

    @Override
    public final JsonValue getItemByKey(String str) {
        str.getClass();
        // A non-numeric key makes Integer.parseInt throw NumberFormatException. The getClass call
        // above fails with NullPointerException on a null key.
        return (JsonValue) this.list.items.get(Integer.parseInt(str));
    }

    @Override
    public final int nextIndex(SchemaBuilder descriptor) {
        descriptor.getClass();
        int i = this.index;
        // Returns -1 once the last position has been handed out. With size 3 the calls yield 0, 1,
        // 2, then -1; with an empty array the first call yields -1.
        if (i >= this.size - 1) {
            return -1;
        }
        int i2 = i + 1;
        this.index = i2;
        return i2;
    }

    @Override
    public final String keyFor(SchemaBuilder descriptor, int i) {
        descriptor.getClass();
        return String.valueOf(i);
    }
}

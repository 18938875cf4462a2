/*
 * Function over a fixed list whose result never carries the element: the lookup runs only for its
 * bounds check, and the call always yields null. kind picks a branch of the switch, but no branch
 * differs from another.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Reads the element at the given index from the captured list and returns null, whatever the kind.
public final class IndexAccessor implements Function1<Object, Object> {
    public final byte kind;
    public final List<?> items;

    public IndexAccessor(List<?> items, byte kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        // The argument must be a Number. intValue narrows it, so a Long of 4294967298 becomes
        // index 2.
        int normalized = ((Number) index).intValue();
        List<?> entries = items;
        byte selector = kind;

        // Every case reads the same entry.
        switch (selector) {
            case 0:
                // List.get throws IndexOutOfBoundsException for an index below 0 or at or past
                // size(), so out-of-range input fails here instead of returning null.
                entries.get(normalized);
                return null;

            case 1:
                entries.get(normalized);
                return null;

            case 2:
                entries.get(normalized);
                return null;

            case 3:
                entries.get(normalized);
                return null;

            case 4:
                entries.get(normalized);
                return null;

            case 5:
                entries.get(normalized);
                return null;

            case 6:
                entries.get(normalized);
                return null;

            case 7:
                entries.get(normalized);
                return null;

            case 8:
                entries.get(normalized);
                return null;

            case 9:
                entries.get(normalized);
                return null;

            // Catches every other byte value, negative kinds included.
            default:
                entries.get(normalized);
                return null;
        }
    }
}

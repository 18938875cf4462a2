/*
 * Comparator for SortItem values that ranks them by resolver.positionOf(index); kind only sets the
 * direction. Both arguments must be SortItem, or the cast throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

// Orders SortItems by the position the resolver gives for each item's index.
public final class ValueComparator implements Comparator<Object> {
    public final byte kind;
    public final IndexResolver resolver;

    public ValueComparator(IndexResolver resolver, byte kind) {
        this.kind = kind;
        this.resolver = resolver;
    }

    @Override
    public final int compare(Object a, Object b) {
        byte op = kind;
        IndexResolver resolver = this.resolver;

        // Kinds 0 and 1 compare in ascending order; the others are descending by swapping the operands.
        switch (op) {
            case 0:
                // Boxed compareTo returns -1, 0 or 1 without subtracting, so extreme positions
                // cannot overflow.
                return Integer.valueOf(resolver.positionOf(((SortItem) a).index))
                        .compareTo(Integer.valueOf(resolver.positionOf(((SortItem) b).index)));

            case 1:
                return Integer.valueOf(resolver.positionOf(((SortItem) a).index))
                        .compareTo(Integer.valueOf(resolver.positionOf(((SortItem) b).index)));

            // Example: positions 3 for a and 7 for b compare 7 with 3 here, which gives 1, so a
            // sorts after b, the reverse of kinds 0 and 1.
            case 2:
                return Integer.valueOf(resolver.positionOf(((SortItem) b).index))
                        .compareTo(Integer.valueOf(resolver.positionOf(((SortItem) a).index)));

            default:
                return Integer.valueOf(resolver.positionOf(((SortItem) b).index))
                        .compareTo(Integer.valueOf(resolver.positionOf(((SortItem) a).index)));
        }
    }
}

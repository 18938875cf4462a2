/*
 * Reports emptiness and returns the list of items at an index.
 */
package unnamed;

import java.util.List;

public interface ItemsProvider {
    boolean isEmpty();
    List itemsAt(Integer index);
}

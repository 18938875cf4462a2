/*
 * Pairs a list of items with a flag that says whether they are enabled.
 */
package unnamed;

import java.util.List;

public final class ItemList {
   public final List items;
   public final boolean enabled;

   public ItemList(List items, boolean enabled) {
      this.items = items;
      this.enabled = enabled;
   }
}

/*
 * Base for event sources holding a listener list, an optional Supplier callback and an enabled
 * flag. Subclasses must implement onInvalidate; the other hooks do nothing unless overridden.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EventSourceBase {
   public final CopyOnWriteArrayList listeners;
   public Supplier callback;
   public boolean enabled;

   public EventSourceBase(boolean enabled) {
      this.enabled = enabled;
      // A copy-on-write list lets listeners be iterated over a snapshot while others are added or
      // removed.
      this.listeners = new CopyOnWriteArrayList();
   }

   public abstract void onInvalidate();

   public void onEnabled() {
   }

   public void onEvent(Event event) {
   }

   public void onDismiss(Event event) {
   }
}

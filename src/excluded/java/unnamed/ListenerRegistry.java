/*
 * Shares one volatile current callback and a concurrent set of listeners between threads.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
   public volatile ActivityContext activeCallback;
   public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
}

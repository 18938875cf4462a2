/*
 * Computes a value from initializer on the first getValue call and caches it in g, using a
 * compare-and-set through UPDATER instead of a lock. Several threads may run the initializer at
 * once. Only the first to swap g away from the UNINITIALIZED sentinel publishes its result, and
 * the others return that published value.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SynchronizedLazyValue implements FieldSerializer, Serializable {

    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazyValue.class, Object.class, "g");

    public volatile ScrollSettings initializer;

    // Named "g" because UPDATER looks this field up by name
    public volatile Object g = Sentinels.UNINITIALIZED;

    @Override
    public final Object getValue() {
        Object obj = this.g;
        if (obj != Sentinels.UNINITIALIZED) {
            return obj;
        }
        ScrollSettings initializer = this.initializer;
        if (initializer != null) {
            Object computed = initializer.invoke();
            do {
                if (UPDATER.compareAndSet(this, Sentinels.UNINITIALIZED, computed)) {
                    // Clearing the initializer after publishing releases it. Later calls take the
                    // fast path at the top.
                    this.initializer = null;
                    return computed;
                }
                // This thread lost the race: it rereads g and stops once another thread's value is
                // visible, then returns it.
                obj = UPDATER.get(this);
            } while (obj == Sentinels.UNINITIALIZED);
        }
        return this.g;
    }

    @Override
    public final String toString() {
        // Reports the state without triggering initialization.
        return this.g != Sentinels.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}

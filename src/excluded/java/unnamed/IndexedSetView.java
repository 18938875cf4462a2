/*
 * Presents an IndexedStore as a java.util.Collection. Lookups, removals, clearing and size go
 * straight to the store, so changes made through the view change the store. add and addAll always
 * throw UnsupportedOperationException. Iteration and array copies walk the store by index from 0
 * up to size.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class IndexedSetView implements Collection {
    public final IndexedStore backing;

    public boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object element) {
        IndexedStore store = this.backing;
        // Any negative index from indexOf counts as absent.
        if (store.indexOf(element) >= 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean containsAll(Collection collection) {
        for (Object element : collection) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new IndexedIterator(this.backing, (byte) 1);
    }

    @Override
    public boolean remove(Object element) {
        IndexedStore store = this.backing;
        int index = store.indexOf(element);
        if (index >= 0) {
            store.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection collection) {
        IndexedStore store = this.backing;
        int size = store.size;
        boolean changed = false;
        // After each removal the loop steps index back and lowers its own size count. The same
        // slot is then tested again, and the loop ends at the smaller size. With three values and
        // a match at 0, index returns to 0 and size drops to 2.
        for (int index = 0; index < size; index++) {
            if (collection.contains(store.valueAt(index))) {
                store.removeAt(index);
                index--;
                size--;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection collection) {
        IndexedStore store = this.backing;
        int size = store.size;
        boolean changed = false;
        // Steps back the same way as removeAll, but removes the values the given collection lacks.
        for (int index = 0; index < size; index++) {
            if (!collection.contains(store.valueAt(index))) {
                store.removeAt(index);
                index--;
                size--;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        return this.backing.size;
    }

    @Override
    public final Object[] toArray() {
        IndexedStore store = this.backing;
        Object[] result = new Object[store.size];
        for (int index = 0; index < store.size; index++) {
            result[index] = store.valueAt(index);
        }
        return result;
    }

    public IndexedSetView(IndexedStore backing) {
        this.backing = backing;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        IndexedStore store = this.backing;
        int size = store.size;
        // An array shorter than size is replaced by a new array of the same component type, built
        // through reflection.
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int index = 0; index < size; index++) {
            array[index] = store.valueAt(index);
        }
        // As the Collection contract asks, a longer array gets null right after the last copied
        // value. With length 5 and size 3, slot 3 becomes null and slot 4 is left as it was.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }
}

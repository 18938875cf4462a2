/*
 * Wraps a StateHandle as a keyed-state and saved-state owner, passing key lookups and registration
 * straight to it. On construction, any Bundle stored under the fixed registry key restores a
 * SavedStateStore, and a BridgeFactory is registered under that key. The store and the
 * LifecycleHolder are each built on first use and then reused.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public final class SavedStateRegistryOwnerImpl implements KeyedState, SavedStateOwner {
    public final StateHandle owner;
    public LifecycleHolder lifecycleRegistry;
    public SavedStateStore savedStateRegistry;

    public SavedStateRegistryOwnerImpl(StateHandle stateHandle) {
        this.owner = stateHandle;
        // A missing or non-Bundle value leaves the store unbuilt until it is first requested.
        Object object = stateHandle.get("androidx.savedstate.SavedStateRegistry");
        Bundle bundle;
        if (object instanceof Bundle) {
            bundle = (Bundle) object;
        } else {
            bundle = null;
        }
        if (bundle != null) {
            restoreState(bundle);
        }
        stateHandle.register("androidx.savedstate.SavedStateRegistry", new BridgeFactory(this, (byte) 2));
    }

    @Override
    public final Registration register(String str, ValueSupplier supplier) {
        return this.owner.register(str, supplier);
    }

    @Override
    public final SavedStateStore getSavedStateRegistry() {
        // If no store exists yet, one is built and restore is called with null.
        return (SavedStateStore) restoreState(null).registry;
    }

    @Override
    public final boolean containsKey(Object key) {
        return this.owner.containsKey(key);
    }

    @Override
    public final Map getAll() {
        return this.owner.getAll();
    }

    @Override
    public final Object get(String key) {
        return this.owner.get(key);
    }

    @Override
    public final LifecycleHolder getLifecycle() {
        LifecycleHolder instance = this.lifecycleRegistry;
        if (instance == null) {
            instance = new LifecycleHolder(this, false);
            this.lifecycleRegistry = instance;
        }
        return instance;
    }

    /**
     * The bundle is used only when the store is first created; after that every call returns the
     * same store and ignores the argument.
     */
    public final SavedStateStore restoreState(Bundle bundle) {
        SavedStateStore registry = this.savedStateRegistry;
        if (registry == null) {
            RegistryProvider provider = new RegistryProvider(this, new BridgeFactory(this, (byte) 3));
            SavedStateStore savedStateRegistry = new SavedStateStore(provider);
            this.savedStateRegistry = savedStateRegistry;
            savedStateRegistry.restore(bundle);
            return savedStateRegistry;
        }
        return registry;
    }
}

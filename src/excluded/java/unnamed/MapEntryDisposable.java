/*
 * Undoes a registration of provided values under a key, acting only while the owner's entries
 * still map that key to this exact value.
 */
package unnamed;

/**
 * On disposal, removes the key's entry from the owner's references, or replaces it with the
 * remaining values, if the owner still maps the key to this value.
 */
public final class MapEntryDisposable implements DisposeHandle {
  public final ReferenceTracker owner;
  public final Object key;
  public final ProvidedValues value;

  public MapEntryDisposable(
      final ReferenceTracker owner, final Object key, final ProvidedValues value) {
    this.owner = owner;
    this.key = key;
    this.value = value;
  }

  @Override
  public final void dispose() {
    // The identity check reads entries but the write goes to references. If a newer value has
    // replaced this one under the key, dispose does nothing.
    if (this.owner.entries.get(this.key) == this.value) {
      final var references = this.owner.references;
      final var providedValues = this.value.toMap();
      // An empty remainder removes the key instead of storing an empty map.
      if (providedValues.isEmpty()) references.remove(this.key);
      else references.put(this.key, providedValues);
    }
  }
}

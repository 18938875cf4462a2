/*
 * An interface of string-keyed lookups, an Object membership test and a raw Map view.
 */
package unnamed;

import java.util.Map;

public interface SettingsStore {
    jd getOrCreate(String key, ue0 defaultValue);

    boolean contains(Object value);

    Map asMap();

    Object find(String key);
}

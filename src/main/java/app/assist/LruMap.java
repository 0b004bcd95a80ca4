/*
 * Eviction runs through removeEldestEntry after each insertion. The typed overrides answer false,
 * null or the given default for keys that are not String and values that are not Reply, instead of
 * failing on a cast.
 */
package app.assist;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

// Map that only accepts String keys and Reply values and keeps at most 50 entries.
public final class LruMap extends LinkedHashMap {
    @Override
    public final boolean containsKey(Object obj) {
        return obj instanceof String ? super.containsKey((String) obj) : false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return obj instanceof Reply ? super.containsValue((Reply) obj) : false;
    }

    @Override
    public final Object get(Object obj) {
        return obj instanceof String ? (Reply) super.get((String) obj) : null;
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        // A key that is not a String yields the caller's default unchanged.
        return obj instanceof String ? (Reply) super.getOrDefault((String) obj, (Reply) obj2) : obj2;
    }

    @Override
    public final Object remove(Object obj) {
        return obj instanceof String ? (Reply) super.remove((String) obj) : null;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        Intrinsics.checkNotNullParameter(entry, "eldest");
        // Checked after the new entry is added: the 51st put sees size 51, so the eldest entry is
        // dropped and the size returns to 50.
        return super.size() > 50;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        return (obj instanceof String) && (obj2 instanceof Reply) && super.remove((String) obj, (Reply) obj2);
    }

    /**
     * A true third argument orders entries by access, so a get moves an entry to the end and
     * eviction removes the least recently used one; false keeps insertion order.
     */
    public LruMap(int i, float f, boolean z) {
        super(i, f, z);
    }
}

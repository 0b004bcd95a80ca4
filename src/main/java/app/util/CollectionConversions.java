/*
 * Example: [3, 1, 3] becomes {3, 1}; a null list throws NullPointerException.
 */
package app.util;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** 列表转成去重的集合（保持先后顺序）。 */
public final class CollectionConversions {
    private CollectionConversions() {
    }

    public static Set<Long> toLongSet(List<Long> items) {
        return new LinkedHashSet<>(items);
    }
}

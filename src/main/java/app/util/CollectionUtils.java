/*
 * Returns the collection's size as the new list's capacity; an empty collection gives 0.
 */
package app.util;

import java.util.Collection;

/** 新建列表时的初始容量（与原集合一样大）。 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int capacityFor(Collection<?> items) {
        return items.size();
    }
}

/*
 * Checks membership with ArraysKt.contains, which compares using equals and can also find null.
 */
package collections;

import kotlin.collections.ArraysKt;

/** 数组工具。 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean contains(Object[] array, Object element) {
        return ArraysKt.contains(array, element);
    }
}

/*
 * Single static helper wrapping Kotlin's collectionSizeOrDefault for Java callers; the source is
 * never iterated.
 */
package app.collections;

import kotlin.collections.CollectionsKt;

/** copyOf 给出按来源大小预留的容量（集合取其大小，否则 10），用于 new ArrayList<>(n)。 */
public final class ListUtils {
    private ListUtils() {
    }

    public static int copyOf(Iterable<?> source) {
        // An empty list gives 0; any Iterable that is not a Collection gives 10, whatever its
        // length.
        return CollectionsKt.collectionSizeOrDefault(source, 10);
    }
}

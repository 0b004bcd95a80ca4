/*
 * Static Java-side helpers over Kotlin's joinToString and take.
 */
package app.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** 列表拼接与截取（joinToString / take）；join 的最后一个参数是默认参数位，不是上限。 */
public final class ListFormatter {
    private ListFormatter() {
    }

    public static String join(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                              Function1 transform, int defaults) {
        // A limit of -1 joins every element, so the truncation text is never added. A null prefix
        // or postfix becomes an empty string, and defaults is not read.
        return CollectionsKt.joinToString(items, separator, prefix != null ? prefix : "", postfix != null ? postfix : "",
                -1, "...", transform);
    }

    public static List take(Iterable<?> items, int n) {
        return CollectionsKt.take(items, n);
    }
}

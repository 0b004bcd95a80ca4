/*
 * Java-callable wrappers over Kotlin string and equality helpers.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** 字符串判断（Kotlin 标准库的 Java 写法）。 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEqual(Object a, Object b) {
        // Null-safe: two nulls are equal, and a null is never equal to a non-null value.
        return Intrinsics.areEqual(a, b);
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }

    public static boolean isBlank(CharSequence s) {
        // True for empty or all-whitespace text, e.g. "  ".
        return StringsKt.isBlank(s);
    }
}

/*
 * Static wrappers over Kotlin's runtime checks that take the name first and the value second, then
 * forward them in Kotlin's value-first order.
 */
package intrinsics;

/** 非空断言与相等判断（kotlin.jvm.internal.Intrinsics 的同义写法，名称在前、值在后）。 */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean areEqual(Object a, Object b) {
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }

    /**
     * The Kotlin call always throws UninitializedPropertyAccessException, so this method never
     * returns normally.
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}

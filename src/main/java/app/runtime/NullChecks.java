/*
 * Static wrappers over Kotlin's Intrinsics null checks. Each throws when the value is null and
 * names the parameter or expression in the message.
 */
package app.runtime;

import kotlin.jvm.internal.Intrinsics;

/** 参数与表达式的非空检查（Kotlin 编译器插入的检查，Java 侧沿用）。 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpression(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}

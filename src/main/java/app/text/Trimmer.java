/*
 * Returns s without its leading or trailing whitespace, using Kotlin's trim.
 */
package app.text;

import kotlin.text.StringsKt;

/** 去掉首尾空白（Kotlin 标准库的 Java 写法）。 */
public final class Trimmer {
    private Trimmer() {
    }

    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }
}

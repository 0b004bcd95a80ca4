/*
 * Order-number shape: 2–5 letters, an optional hyphen, a digit, then at least two more digits or
 * hyphens.
 */
package app.assist;

import java.util.regex.Pattern;

public abstract class OrderNoPattern {
    public static final kotlin.text.Regex ORDER_NO_PATTERN = new kotlin.text.Regex("^[A-Za-z]{2,5}-?\\d[\\d-]{2,}$");

    static {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(Pattern.compile("[A-Za-z]{2,5}-?\\d[\\d-]{2,}"), "compile(...)");
    }
}

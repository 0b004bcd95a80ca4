/*
 * String-joining and hash helpers; most methods are aliases of append or concat under other names.
 */
package util;

/** 拼接文字的小工具（编译器生成的字符串拼接与 hashCode 组合）。 */
public final class QuantityFormatter {
    private QuantityFormatter() {
    }

    /** sb + value + tail */
    public static String append(StringBuilder sb, Object value, String tail) {
        // Appends to the caller's builder, so it is changed as well as read out; a null value is
        // written as "null".
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }

    public static String appendTail(StringBuilder sb, Object value, String tail) {
        return append(sb, value, tail);
    }

    public static String finish(StringBuilder sb, Object value, String tail) {
        return append(sb, value, tail);
    }

    public static String concat(Object a, Object b) {
        // String.valueOf forces string joining: concat(1, 2) gives "12", not 3.
        return String.valueOf(a) + b;
    }

    public static String concat(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static String format(Object a, Object b) {
        return concat(a, b);
    }

    public static String format(Object a, Object b, Object c) {
        return concat(a, b, c);
    }

    /** prefix + n，例如 format(5, "库存 ") = "库存 5" */
    public static String format(int n, String prefix) {
        // The prefix comes first in the result even though it is the second argument.
        return prefix + n;
    }

    public static String formatWrapped(Object a, Object b, Object c) {
        return concat(a, b, c);
    }

    public static String formatCount(Object a, int n, Object b) {
        return concat(a, n, b);
    }

    public static String formatWithPrefix(String prefix, Object value) {
        return prefix + value;
    }

    public static String formatQuantity(int n, String prefix) {
        return prefix + n;
    }

    public static String withPrefix(int n, String prefix) {
        return prefix + n;
    }

    /** (hash(v) + acc) * m */
    public static int combine(long v, int acc, int m) {
        // Long.hashCode folds the two 32-bit halves with XOR; the sum and product wrap on int
        // overflow. combine(1, 0, 31) gives 31.
        return (Long.hashCode(v) + acc) * m;
    }
}

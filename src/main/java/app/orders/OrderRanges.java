/*
 * Expands a spoken order-number range into every number between its ends. fromBounds splits both
 * ends at their first digit, requires the same prefix ignoring case, and passes the digit parts
 * on. fromPrefixAndDigits completes a short right end, checks order and size, then builds each
 * number with the prefix and zero padding and validates it.
 */
package app.orders;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.assist.RangeResult;
import app.assist.RangeError;
import app.assist.RangeOk;

/**
 * 号段展开：「JH-00001到JH-00020」或「JH-00001到00020」展开成逐张单号，
 * 位数按左端补零，最多 200 张。
 */
public final class OrderRanges {
    /**
     * Requires two to five letters, an optional hyphen, then a digit followed by at least two more
     * digits or hyphens; e.g. JH-00001 passes but JH-01 fails.
     */
    private static final Pattern ORDER_NO = Pattern.compile("^[A-Za-z]{2,5}-?\\d[\\d-]{2,}$");
    private static final int MAX = 200;

    private OrderRanges() {
    }

    /** 两端都是完整单号 */
    public static RangeResult fromBounds(String left, String right) {
        int l = digitStart(left);
        int r = digitStart(right);
        // digitStart returns -1 when there is no digit and 0 when the text starts with one; both
        // mean there is no prefix.
        if (l <= 0) return new RangeError("看不懂的单号：" + left);
        if (r <= 0) return new RangeError("看不懂的单号：" + right);
        // The left end's spelling of the prefix is kept, so jh-001 to JH-005 yields jh-001 through
        // jh-005.
        String prefix = left.substring(0, l);
        if (!prefix.equalsIgnoreCase(right.substring(0, r))) {
            return new RangeError("号段两头的前缀不一样：" + left + " / " + right);
        }
        return fromPrefixAndDigits(prefix, left.substring(l), right.substring(r));
    }

    /** 左端拆成前缀和数字，右端只说了数字（短了就只替换左端末尾几位） */
    public static RangeResult fromPrefixAndDigits(String prefix, String fromDigits, String toDigits) {
        // The 18-digit cap keeps Long.parseLong within range.
        if (!fromDigits.matches("\\d+") || !toDigits.matches("\\d+") || fromDigits.length() > 18) {
            return new RangeError("看不懂的单号：" + prefix + fromDigits);
        }
        // For example, from 00123 and to 45 gives 00145; a right end as long as the left end, or
        // longer, is used as is.
        String to = toDigits.length() < fromDigits.length()
                ? fromDigits.substring(0, fromDigits.length() - toDigits.length()) + toDigits : toDigits;
        if (to.length() > 18) return new RangeError("看不懂的单号：" + prefix + toDigits);
        long from = Long.parseLong(fromDigits);
        long end = Long.parseLong(to);
        if (end < from) return new RangeError("号段要从小的说到大的，比如「JH-00001到JH-00020」");
        // The count is inclusive: 1 to 200 is 200 numbers and passes, while 1 to 201 is rejected.
        if (end - from + 1 > MAX) return new RangeError("一次最多 200 张，请分批处理");
        int width = fromDigits.length();
        List<String> out = new ArrayList<>();
        for (long n = from; n <= end; n++) {
            String digits = String.valueOf(n);
            StringBuilder sb = new StringBuilder(prefix);
            // Pads to the left end's width. A number that outgrows it, e.g. 100 after 99 with
            // width 2, is written unpadded.
            for (int i = digits.length(); i < width; i++) sb.append('0');
            String no = sb.append(digits).toString();
            // One invalid number rejects the whole range, and no partial list is returned.
            if (!ORDER_NO.matcher(no).matches()) return new RangeError("看不懂的单号：" + no);
            out.add(no);
        }
        return new RangeOk(out);
    }

    private static int digitStart(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) return i;
        }
        return -1;
    }
}

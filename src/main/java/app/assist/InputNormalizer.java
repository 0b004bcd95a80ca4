/*
 * Cleans up a line of user input. normalize trims it and strips leading polite phrases.
 * removeWhitespace then converts full-width characters to half-width and drops all whitespace, and
 * finally ',' and '.' are trimmed from both ends. toHalfWidth also folds several punctuation
 * characters into ',', so those are trimmed by that last step as well.
 */
package app.assist;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public abstract class InputNormalizer {
    /**
     * Checked in list order within each pass, so a pass can strip a later entry right after an
     * earlier one. For example "麻烦帮我X" loses "麻烦" on the first pass and "帮我" on the second,
     * leaving "X".
     */
    public static final List politePrefixes = ArraysKt.asList(new String[]{"请帮我", "帮我", "帮忙", "麻烦", "请你", "给我", "我要把", "我要", "我想"});
    public static final char[] separators = {',', '.'};
    public static final Set confirmWords = SetsKt.setOf(new String[]{"确认", "确定", "是", "是的", "好", "好的", "执行", "可以", "对", "ok", "yes", "y", "嗯"});
    public static final Set cancelWords = SetsKt.setOf(new String[]{"取消", "算了", "不用", "不", "不要", "否", "no", "n", "放弃"});

    public static String normalize(String raw) {
        boolean stripped;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
        String text = StringsKt.trim(raw).toString();
        // strip leading polite phrases until none is left
        do {
            stripped = false;
            for (String prefix : (List<String>) politePrefixes) {
                if (StringsKt.startsWith(text, prefix, false)) {
                    // A prefix is removed only if something follows it, so input that is exactly a
                    // prefix survives. Stripping runs before whitespace removal, so a space after
                    // a prefix stops further stripping.
                    if (text.length() > prefix.length()) {
                        text = StringsKt.removePrefix(text, prefix);
                        stripped = true;
                    }
                }
            }
        } while (stripped);
        // The ',' and '.' trim runs after half-width conversion, which is what turns the folded
        // punctuation into trimmable ','.
        return StringsKt.trim(removeWhitespace(text), Arrays.copyOf(separators, 2));
    }

    public static String toHalfWidth(String raw) {
        String result;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
        StringBuilder sb = new StringBuilder(raw.length());
        for (int i = 0; i != raw.length(); i++) {
            char charAt = raw.charAt(i);
            // full-width forms map to their ASCII counterparts, the ideographic space to a plain space
            if (charAt >= 65281 && charAt <= 65374) {
                charAt = (char) (charAt - 65248);
            } else if (charAt == 12288) {
                charAt = ' ';
            }
            // Two checks read the original character and three read the converted one; either way
            // each listed character ends up as ','.
            if (raw.charAt(i) == 65292 || charAt == 12290 || charAt == 12289 || raw.charAt(i) == 65307 || raw.charAt(i) == 65306) {
                charAt = ',';
            }
            sb.append(charAt);
        }
        result = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    public static String removeWhitespace(String raw) {
        String result;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
        String halfWidth = toHalfWidth(raw);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i != halfWidth.length(); i++) {
            char charAt = halfWidth.charAt(i);
            // Runs on the half-width text, so an ideographic space, already turned into ' ', is
            // dropped too.
            if (!CharsKt.isWhitespace(charAt)) {
                sb.append(charAt);
            }
        }
        result = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }
}

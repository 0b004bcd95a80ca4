package app.assist;

import O1.q_2;
import X0.b_2;
import e2.l_2;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import t1.h;

/**
 * Static cleanup for command text. It strips polite prefixes, converts to half-width, removes
 * whitespace and trims separators.
 */
public abstract class InputNormalizer {
    public static final List politePrefixes = h.Q(new String[]{"请帮我", "帮我", "帮忙", "麻烦", "请你", "给我", "我要", "我想", "我要把"});
    public static final char[] separators = {',', '.'};
    public static final Set confirmWords = b_2.F(new String[]{"确认", "确定", "是", "是的", "好", "好的", "执行", "可以", "对", "ok", "yes", "y", "嗯"});
    public static final Set cancelWords = b_2.F(new String[]{"取消", "算了", "不用", "不", "不要", "否", "no", "n", "放弃"});

    public static String normalize(String raw) {
        boolean stripped;
        G1.i.e("raw", raw);
        String text = O1.i.T0(raw).toString();
        // strip leading polite phrases until none is left
        do {
            stripped = false;
            for (String prefix : (List<String>) politePrefixes) {
                if (q_2.A0(text, prefix, false)) {
                    // A prefix equal to the whole text is kept, so stripping never empties the
                    // input.
                    if (text.length() > prefix.length()) {
                        text = O1.i.M0(text, prefix);
                        stripped = true;
                    }
                }
            }
        } while (stripped);
        return O1.i.V0(removeWhitespace(text), Arrays.copyOf(separators, 2));
    }

    public static String toHalfWidth(String raw) {
        String result;
        G1.i.e("raw", raw);
        StringBuilder sb = new StringBuilder(raw.length());
        for (int i = 0; i != raw.length(); i++) {
            char charAt = raw.charAt(i);
            // full-width forms map to their ASCII counterparts, the ideographic space to a plain space
            if (charAt >= 65281 && charAt <= 65374) {
                charAt = (char) (charAt - 65248);
            } else if (charAt == 12288) {
                charAt = ' ';
            }
            // This runs after the shift. Code points 12290 and 12289 lie outside the shifted
            // range, so this check is what maps them to ','.
            if (charAt == 65292 || charAt == 12290 || charAt == 12289 || charAt == 65307 || charAt == 65306) {
                charAt = ',';
            }
            sb.append(charAt);
        }
        result = sb.toString();
        G1.i.d("toString(...)", result);
        return result;
    }

    public static String removeWhitespace(String raw) {
        String result;
        G1.i.e("raw", raw);
        // Half-width conversion runs first, so each character is tested for whitespace after
        // mapping.
        String halfWidth = toHalfWidth(raw);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i != halfWidth.length(); i++) {
            char charAt = halfWidth.charAt(i);
            if (!l_2.S(charAt)) {
                sb.append(charAt);
            }
        }
        result = sb.toString();
        G1.i.d("toString(...)", result);
        return result;
    }
}

/*
 * Static shortcuts: a min, the application instance, two order-number range builders forwarding to
 * OrderRanges, and formatAction, which builds the sentence shown before an action is confirmed.
 */
package util;

import com.obvario.wms.pda.WmsApp;

import java.util.List;

import app.assist.RangeResult;
import app.orders.OrderRanges;

/** 小工具：取较小值、应用实例、号段展开、指令描述。 */
public final class MathUtils {
    private MathUtils() {
    }

    public static int atMost(int value, int max) {
        return Math.min(value, max);
    }

    public static WmsApp app() {
        return WmsApp.instance;
    }

    /** 两端完整单号的号段，同 OrderRanges.fromBounds */
    public static RangeResult complete(String left, String right) {
        return OrderRanges.fromBounds(left, right);
    }

    /** 前缀 + 起止数字的号段，同 OrderRanges.fromPrefixAndDigits */
    public static RangeResult getAdjacent(String prefix, String fromDigits, String toDigits) {
        return OrderRanges.fromPrefixAndDigits(prefix, fromDigits, toDigits);
    }

    /** 待确认时给人看的一句：「收货 JH-00001」或「收货 3 张：JH-00001、JH-00002、JH-00003」 */
    public static String formatAction(String verb, String suffix, List orderNos) {
        // With one number the suffix follows it directly; with several it goes after the count
        // instead.
        if (orderNos.size() == 1) return verb + " " + orderNos.get(0) + suffix;
        StringBuilder sb = new StringBuilder(verb).append(" ").append(orderNos.size()).append(" 张").append(suffix).append("：");
        // At most five numbers are listed: seven give "verb 7 张suffix：" and the first five joined
        // by 、 followed by " 等". An empty list also takes this path and gives "verb 0 张suffix：".
        int shown = Math.min(orderNos.size(), 5);
        for (int i = 0; i < shown; i++) {
            if (i > 0) sb.append("、");
            sb.append(orderNos.get(i));
        }
        if (orderNos.size() > shown) sb.append(" 等");
        return sb.toString();
    }
}

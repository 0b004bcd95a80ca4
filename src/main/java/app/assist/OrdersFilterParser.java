/*
 * A Java entry point that maps a type word to an order type by forwarding to
 * WmsHelper.classifyWord.
 */
package app.assist;

/** 类型词对应的单据类型，见 WmsHelper.classifyWord。 */
public final class OrdersFilterParser {
    private OrdersFilterParser() {
    }

    public static OrdersFilter fromWord(String word) {
        return WmsHelper.classifyWord(word);
    }
}

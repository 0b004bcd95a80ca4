package app.assist;

/** 类型词（客户 / 退货 / 残次品 / 次品 / 其他）对应的单据类型，见 WmsHelper.classifyWord。 */
public final class OrderTypeLookup {
    private OrderTypeLookup() {
    }

    public static OrdersFilter fromLabel(String word) {
        return WmsHelper.classifyWord(word);
    }
}

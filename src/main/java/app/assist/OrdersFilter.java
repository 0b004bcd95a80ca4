/*
 * The order types a command can filter by. Each has a Chinese label, an inbound-only flag and the
 * value sent as orderType when querying.
 */
package app.assist;

/**
 * 单据类型条件：客户 / 退货 / 残次品 / 其他。退货只有入库单（receiveOnly = inboundOnly = usesKnownBrand）。
 * brand 是查单时的 orderType 取值。
 */
public enum OrdersFilter {
    CUSTOMER("客户", false, "CUSTOMER"),
    RETURN("退货", true, "RETURN"),
    DEFECTIVE("残次品", false, "DEFECTIVE"),
    OTHER("其他", false, "OTHER");

    public final String label;
    public final boolean receiveOnly;
    public final boolean inboundOnly;
    public final boolean usesKnownBrand;
    public final String brand;

    OrdersFilter(String label, boolean receiveOnly, String brand) {
        this.label = label;
        this.receiveOnly = receiveOnly;
        // All three flags are copied from the one constructor argument, so they are always equal.
        // RETURN is the only constant that sets them.
        this.inboundOnly = receiveOnly;
        this.usesKnownBrand = receiveOnly;
        this.brand = brand;
    }

    /** 「退货入库单」「客户出库单」 */
    public String labelFor(boolean inbound) {
        // Appends the inbound or outbound suffix. label and countKind return exactly this value,
        // so CUSTOMER with false gives 客户出库单.
        return label + (inbound ? "入库单" : "出库单");
    }

    public String label(boolean inbound) {
        return labelFor(inbound);
    }

    public String countKind(boolean inbound) {
        return labelFor(inbound);
    }
}

/*
 * Lists the bulk actions applied to every pending order matching a condition. Each constant
 * carries a display label, the verb used in replies, the order status to query and a phrase for
 * the no-date case.
 */
package app.assist;

/**
 * 按条件批量办的动作：收货 / 下架 / 打包 / 装车发货。
 * status 是「待办」单据的状态（查单条件）；inbound（= orderKind / kind / knowsBrand）只有收货为 true。
 */
public enum SearchType {
    RECEIVE(true, "收货", "收货", "INITIAL", "收货所有待收货的单"),
    UNSHELVE(false, "下架", "下架", "PICKING", "下架所有待下架的单"),
    PACK(false, "打包", "打包", "UNSHELVING", "打包所有待打包的单"),
    /**
     * SHIP is the only constant whose label and action differ.
     */
    SHIP(false, "装车发货", "装车", "PACKING", "装车所有待装车的单");

    public final boolean inbound;
    public final boolean orderKind;
    public final boolean kind;
    public final boolean knowsBrand;
    public final String label;
    public final String action;
    public final String status;
    public final String allDatesPhrase;

    SearchType(boolean inbound, String label, String action, String status, String allDatesPhrase) {
        this.inbound = inbound;
        // orderKind, kind and knowsBrand are copies of inbound, so all four always hold the same
        // value and only RECEIVE has them true.
        this.orderKind = inbound;
        this.kind = inbound;
        this.knowsBrand = inbound;
        this.label = label;
        this.action = action;
        this.status = status;
        this.allDatesPhrase = allDatesPhrase;
    }
}

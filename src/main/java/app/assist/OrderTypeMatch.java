/*
 * Holds the order-type condition that was recognised in a command.
 */
package app.assist;

/** 认出的单据类型条件。 */
public final class OrderTypeMatch {
    public final OrdersFilter orderType;

    public OrderTypeMatch(OrdersFilter orderType) {
        this.orderType = orderType;
    }
}

/*
 * A receive intent built from a raw list of order numbers. It adds nothing to ReceiveIntent.
 */
package app.assist;

import java.util.List;

/** 按单号清单收货（同 ReceiveIntent）。 */
public final class OrderListIntent extends ReceiveIntent {
    public OrderListIntent(List orderNos) {
        super(orderNos);
    }
}

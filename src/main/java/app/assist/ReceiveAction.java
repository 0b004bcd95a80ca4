/*
 * Final ReceiveIntent subclass that only forwards the raw, unparameterised order-number list.
 */
package app.assist;

import java.util.List;

/** 按单号清单收货（同 ReceiveIntent）。 */
public final class ReceiveAction extends ReceiveIntent {
    public ReceiveAction(List orderNos) {
        super(orderNos);
    }
}

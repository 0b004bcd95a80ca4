package app.assist;

import java.util.List;

/** 按单号下架（同 UnshelveIntent）。 */
public final class OrderQueryIntent extends UnshelveIntent {
    public OrderQueryIntent(List orderNos) {
        super(orderNos);
    }
}

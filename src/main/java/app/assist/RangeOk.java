/*
 * Success outcome of range expansion; the order numbers pass straight to OrderListParsed.
 */
package app.assist;

import java.util.List;

/** 号段展开出的单号。 */
public final class RangeOk extends OrderListParsed implements RangeResult {
    public RangeOk(List<String> orderNos) {
        super(orderNos);
    }
}

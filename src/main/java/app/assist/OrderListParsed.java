/*
 * Holds the order numbers split out of a list or range, typed as strings.
 */
package app.assist;

import java.util.List;

/** 切分出的单号（去重排好序）。 */
public class OrderListParsed implements MatchResult {
    public final List<String> orderNos;

    public OrderListParsed(List<String> orderNos) {
        this.orderNos = orderNos;
    }
}

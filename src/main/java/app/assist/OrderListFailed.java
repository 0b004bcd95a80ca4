/*
 * Holds the message reported when an order list or range cannot be split.
 */
package app.assist;

/** 单号清单 / 号段说不通时的提示。 */
public class OrderListFailed implements MatchResult {
    public final String message;

    public OrderListFailed(String message) {
        this.message = message;
    }
}

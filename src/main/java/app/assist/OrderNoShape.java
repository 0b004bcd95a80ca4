/*
 * Re-exposes the OrderNoPattern regex as a static field; the private constructor blocks
 * instantiation.
 */
package app.assist;

import kotlin.text.Regex;

/** 单号的样子，见 OrderNoPattern。 */
public final class OrderNoShape {
    public static final Regex regex = OrderNoPattern.ORDER_NO_PATTERN;

    private OrderNoShape() {
    }
}

/*
 * A function object that turns a sequence number into an order code. It calls
 * DateResolver.formatOrderCode with the prefix, reference date and day offset captured at
 * construction.
 */
package app.assist;

import java.time.LocalDate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 序号 -> 单号：前缀 + 日期 + 5 位序号。 */
public final class OrderCodeTransform extends Lambda implements Function1 {
    public final PrefixFound found;
    public final LocalDate today;
    public final int days;

    public OrderCodeTransform(PrefixFound found, LocalDate today, int days) {
        super(1);
        this.found = found;
        this.today = today;
        this.days = days;
    }

    @Override
    public Object invoke(Object number) {
        // The argument must be a Number. Fractional values are truncated by intValue, and any
        // other type throws ClassCastException.
        return DateResolver.formatOrderCode(found.prefix, today, days, ((Number) number).intValue());
    }
}

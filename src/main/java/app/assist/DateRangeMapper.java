/*
 * One-argument function that turns its numeric argument into an int. It passes that int, together
 * with the captured rule pattern, date and offset, to DateResolver.buildOrderNo and returns the
 * result.
 */
package app.assist;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.time.LocalDate;
import java.time.ZoneId;

public final class DateRangeMapper extends Lambda implements Function1 {
    public final LocalDate date;
    public final int offset;
    public final RuleSpec spec;

    public DateRangeMapper(RuleSpec ruleSpec, LocalDate localDate, int i) {
        super(1);
        this.spec = ruleSpec;
        this.date = localDate;
        this.offset = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any Number is accepted; a Long or Double is narrowed by intValue, so 7.9 becomes 7.
        int intValue = ((Number) obj).intValue();
        ZoneId zone = DateResolver.ZONE;
        return DateResolver.buildOrderNo(this.spec.pattern, this.date, this.offset, intValue);
    }
}

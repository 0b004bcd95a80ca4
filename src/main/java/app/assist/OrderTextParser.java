/*
 * A Java entry to DateResolver. parse rewrites spoken order references against the given date, and
 * zone exposes DateResolver's time zone.
 */
package app.assist;

import java.time.LocalDate;
import java.time.ZoneId;

/** 输入框文字里的口语单号（如「今天第3单」）改写成真实单号，见 DateResolver。 */
public final class OrderTextParser {
    public static final ZoneId zone = DateResolver.ZONE;

    private OrderTextParser() {
    }

    public static ResolveResult parse(String text, LocalDate today) {
        return DateResolver.resolve(text, today);
    }
}

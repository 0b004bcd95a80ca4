/*
 * Immutable holder for one recognised date, set once in the constructor.
 */
package app.assist;

import java.time.LocalDate;

/** 认出的日期；null 表示不限日期。 */
public final class ParsedDay {
    public final LocalDate date;

    public ParsedDay(LocalDate date) {
        this.date = date;
    }
}

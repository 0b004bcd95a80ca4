/*
 * Shared date-parsing tables: strict formatters for four full-date layouts, plus a regex for
 * month-and-day text without a year.
 */
package app.assist;

import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;

public abstract class DateFormats {
    public static final ArrayList<DateTimeFormatter> formatters;
    public static final G1.o_2 monthDayPattern;

    static {
        Iterable<String> patterns = t1.h.Q(new String[]{
                "uuuu-MM-dd",
                "uuuu/M/d",
                "uuuuMMdd",
                "uuuu年M月d日"
        });
        ArrayList<DateTimeFormatter> list = new ArrayList<>(t1.i.U(patterns));
        for (String pattern : patterns) {
            // STRICT resolving with the uuuu year rejects impossible dates such as 2023-02-30
            // instead of adjusting them.
            list.add(DateTimeFormatter
                    .ofPattern(pattern)
                    .withResolverStyle(ResolverStyle.STRICT));
        }
        formatters = list;
        // Group 1 is the month and group 2 the day, so "3月5日" and "03/05" both match.
        monthDayPattern = new G1.o_2("^(\\d{1,2})\\s*[-/月]\\s*(\\d{1,2})\\s*[日号]?$");
    }
}

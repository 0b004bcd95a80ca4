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
    public static final kotlin.text.Regex monthDayPattern;
    /** 同 formatters */
    public static ArrayList<DateTimeFormatter> entries;

    static {
        Iterable<String> patterns = kotlin.collections.ArraysKt.asList(new String[]{
                "uuuu-MM-dd",
                "uuuu/M/d",
                "uuuuMMdd",
                "uuuu年M月d日"
        });
        ArrayList<DateTimeFormatter> list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(patterns, 10));
        for (String pattern : patterns) {
            // STRICT resolving with the uuuu year rejects impossible dates such as 2023-02-30
            // instead of adjusting them.
            list.add(DateTimeFormatter
                    .ofPattern(pattern)
                    .withResolverStyle(ResolverStyle.STRICT));
        }
        formatters = list;
        entries = list;
        // Group 1 is the month and group 2 the day, so "3月5日" and "03/05" both match.
        monthDayPattern = new kotlin.text.Regex("^(\\d{1,2})\\s*[-/月]\\s*(\\d{1,2})\\s*[日号]?$");
    }
}

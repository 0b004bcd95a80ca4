/*
 * Gives Java access to DateResolver's time zone and day-offset map. The map is raw-typed here, and
 * the class cannot be instantiated.
 */
package app.assist;

import java.time.ZoneId;
import java.util.Map;

/** 「今天 / 昨天 / 前天」对应的天数偏移，见 DateResolver。 */
public final class DayOffsets {
    public static final ZoneId zone = DateResolver.ZONE;
    public static final Map offsets = DateResolver.DAY_OFFSETS;

    private DayOffsets() {
    }
}

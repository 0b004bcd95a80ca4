/*
 * Wraps one parsed LocalDate and compares by it, so two results for the same calendar day are
 * equal.
 */
package app.assist;

import java.time.LocalDate;

/** 日期解析结果。 */
public final class DayResult {
    public final LocalDate day; // 可为 null

    public DayResult(LocalDate day) {
        this.day = day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DayResult)) {
            return false;
        }
        DayResult other = (DayResult) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(day, other.day)) {
            return false;
        }
        return true;
    }

    /**
     * A null day hashes to 0 and prints as Ok(day=null), so all results without a day are one
     * value.
     */
    @Override
    public int hashCode() {
        LocalDate day = this.day;
        return day == null ? 0 : day.hashCode();
    }

    @Override
    public String toString() {
        return "Ok(day=" + day + ")";
    }
}

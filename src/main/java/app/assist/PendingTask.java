/*
 * Intent for pending orders to act on: a SearchType verb plus optional day, plate number, remark
 * and order-type filter. It always asks for confirmation and describes itself as a summary line.
 * Once the order numbers are known, toIntent turns it into the concrete receive, unshelve, pack or
 * ship intent for its verb. Plate and remark are carried only into the ship intent.
 */
package app.assist;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class PendingTask implements Intent2 {
    public final SearchType verb;
    public final LocalDate day;
    public final String plateNo;
    public final String remark;
    /**
     * Always null, because the only constructor sets it so; it still takes part in equals,
     * hashCode and toString.
     */
    public final String unmappedCondition;
    public final OrdersFilter orderType;

    /**
     * For example, mask 12 sets both bits and yields a task with neither plate nor remark,
     * whatever was passed. Mask 0 keeps both arguments.
     */
    public PendingTask(SearchType verb, LocalDate day, String plateNo, String remark, OrdersFilter ordersFilter, int mask) {
        // default-argument mask: bit 4 clears the plate number, bit 8 the remark
        if ((mask & 4) != 0) {
            plateNo = null;
        }
        if ((mask & 8) != 0) {
            remark = null;
        }
        this.verb = verb;
        this.day = day;
        this.plateNo = plateNo;
        this.remark = remark;
        this.unmappedCondition = null;
        this.orderType = ordersFilter;
    }

    @Override
    public final boolean needsConfirmation() {
        return true;
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.verb.label);
        sb.append("（");
        LocalDate localDate = this.day;
        String dayText;
        if (localDate != null) {
            ArrayList formats = DateFormats.entries;
            dayText = localDate.format(DateTimeFormatter.ISO_LOCAL_DATE);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dayText, "format(...)");
        } else {
            dayText = "不限日期";
        }
        sb.append(dayText);
        OrdersFilter ordersFilter = this.orderType;
        if (ordersFilter != null) {
            sb.append("，");
            sb.append(ordersFilter.labelFor(this.verb.orderKind));
        }
        sb.append("）待办的单");
        String text = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }

    /** 同 toIntent */
    public final Intent2 toCommand(List orderNos) {
        return toIntent(orderNos);
    }

    /**
     * Chooses by the verb's ordinal: 0 receive, 1 unshelve, 2 pack, 3 ship. Any other ordinal
     * throws NoWhenBranchMatchedException. The given list becomes the new intent's order numbers
     * unchanged.
     */
    public final Intent2 toIntent(List orderNos) {
        int ordinal = this.verb.ordinal();
        Intent2 intent;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    intent = new ShipIntent(this.plateNo, this.remark, orderNos);
                } else {
                    intent = new PackIntent(orderNos);
                }
            } else {
                intent = new UnshelveIntent(orderNos);
            }
        } else {
            intent = new ReceiveIntent(orderNos);
        }
        return intent;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingTask)) {
            return false;
        }
        PendingTask pendingTask = (PendingTask) other;
        if (this.verb != pendingTask.verb) {
            return false;
        }
        // verb and orderType are compared by identity. The constant null comparison always passes,
        // so equality rests on the remaining fields.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.day, pendingTask.day) && kotlin.jvm.internal.Intrinsics.areEqual(this.plateNo, pendingTask.plateNo) && kotlin.jvm.internal.Intrinsics.areEqual(this.remark, pendingTask.remark) && kotlin.jvm.internal.Intrinsics.areEqual((Object) null, null) && kotlin.jvm.internal.Intrinsics.areEqual(this.unmappedCondition, pendingTask.unmappedCondition) && this.orderType == pendingTask.orderType;
    }

    public final int hashCode() {
        int h1 = this.verb.hashCode() * 31;
        LocalDate localDate = this.day;
        int h2 = (h1 + (localDate == null ? 0 : localDate.hashCode())) * 31;
        String plate = this.plateNo;
        int h3 = (h2 + (plate == null ? 0 : plate.hashCode())) * 31;
        String remarkValue = this.remark;
        // The constant 0 term adds nothing beyond one more multiply by 31, between the remark and
        // unmappedCondition terms.
        int h4 = (((h3 + (remarkValue == null ? 0 : remarkValue.hashCode())) * 31) + 0) * 31;
        String condition = this.unmappedCondition;
        int h5 = (h4 + (condition == null ? 0 : condition.hashCode())) * 31;
        OrdersFilter ordersFilter = this.orderType;
        return h5 + (ordersFilter != null ? ordersFilter.hashCode() : 0);
    }

    public final String toString() {
        return "Pending(verb=" + this.verb + ", day=" + this.day + ", plateNo=" + this.plateNo + ", remark=" + this.remark + ", filters=null, unmappedCondition=" + this.unmappedCondition + ", orderType=" + this.orderType + ")";
    }

}

/*
 * Intent to load and ship the listed orders with an optional plate number and remark; it never
 * asks for confirmation. describe builds a suffix from the non-blank plate and remark. It hands
 * that suffix, with the order list, to MathUtils.formatAction.
 */
package app.assist;

import util.QuantityFormatter;
import kotlin.text.StringsKt;
import util.MathUtils;
import java.util.List;

public final class ShipIntent implements Intent2 {
    public final List orderNos;
    public final String plateNo;
    public final String remark;

    /**
     * Parameters come as plate, remark, then orders, the order PendingTask.toIntent passes them;
     * only the list is required.
     */
    public ShipIntent(String plateNo, String remark, List orderNos) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderNos, "orderNos");
        this.orderNos = orderNos;
        this.plateNo = plateNo;
        this.remark = remark;
    }

    @Override
    public final boolean needsConfirmation() {
        return false;
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        String remarkText = null;
        String plate = this.plateNo;
        // blank plate numbers and remarks are left out
        if (plate != null) {
            // The double negation turns a blank plate into null, so a whitespace-only plate is
            // dropped rather than shown.
            if (!(!StringsKt.isBlank(plate))) {
                plate = null;
            }
            if (plate != null) {
                sb.append("（车牌 ");
                sb.append(plate);
                sb.append("）");
            }
        }
        String remarkValue = this.remark;
        if (remarkValue != null) {
            if (!(!StringsKt.isBlank(remarkValue))) {
                remarkValue = null;
            }
            if (remarkValue != null) {
                remarkText = remarkValue;
            }
            if (remarkText != null) {
                sb.append("（备注 ");
                sb.append(remarkText);
                sb.append("）");
            }
        }
        String suffix = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(suffix, "toString(...)");
        return MathUtils.formatAction("装车发货", suffix, this.orderNos);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShipIntent)) {
            return false;
        }
        ShipIntent shipIntent = (ShipIntent) other;
        // Equality compares the list and both optional fields, so the same orders with a different
        // remark form a different intent.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.orderNos, shipIntent.orderNos) && kotlin.jvm.internal.Intrinsics.areEqual(this.plateNo, shipIntent.plateNo) && kotlin.jvm.internal.Intrinsics.areEqual(this.remark, shipIntent.remark);
    }

    public final int hashCode() {
        int h1 = this.orderNos.hashCode() * 31;
        String plate = this.plateNo;
        int h2 = (h1 + (plate == null ? 0 : plate.hashCode())) * 31;
        String remarkValue = this.remark;
        return h2 + (remarkValue == null ? 0 : remarkValue.hashCode());
    }

    public final String toString() {
        return QuantityFormatter.finish(new StringBuilder("Ship(orderNos=").append(this.orderNos).append(", plateNo=").append(this.plateNo).append(", remark="), this.remark, ")");
    }

}

/*
 * Intent to receive the listed orders, described through MathUtils.formatAction with no extra
 * suffix. It asks for confirmation only when more than one order is listed, so a single order or
 * an empty list goes through directly.
 */
package app.assist;

import util.MathUtils;
import java.util.List;

public class ReceiveIntent implements Intent2 {
    public final List orderNos;

    public ReceiveIntent(List orderNos) {
        // The list is required; equality and hash follow it, so order matters.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderNos, "orderNos");
        this.orderNos = orderNos;
    }

    @Override
    public final boolean needsConfirmation() {
        return this.orderNos.size() > 1;
    }

    @Override
    public final String describe() {
        return MathUtils.formatAction("收货", "", this.orderNos);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReceiveIntent)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.orderNos, ((ReceiveIntent) other).orderNos);
    }

    public final int hashCode() {
        return this.orderNos.hashCode();
    }

    public final String toString() {
        return "Receive(orderNos=" + this.orderNos + ")";
    }

}

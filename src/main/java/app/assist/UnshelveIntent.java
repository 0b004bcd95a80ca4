/*
 * The order list must be non-null, as the constructor checks. Equality and hash follow the list,
 * so the same numbers in another order give a different intent.
 */
package app.assist;

import util.MathUtils;
import java.util.List;

/**
 * Unshelves the listed orders. The description warns that stock is really deducted, so this class
 * always asks for confirmation.
 */
public final class UnshelveIntent implements Intent2 {
    public final List orderNos;

    public UnshelveIntent(List orderNos) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderNos, "orderNos");
        this.orderNos = orderNos;
    }

    @Override
    public final boolean needsConfirmation() {
        return true;
    }

    @Override
    public final String describe() {
        return MathUtils.formatAction("下架", "（会真实扣减储位库存）", this.orderNos);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnshelveIntent)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.orderNos, ((UnshelveIntent) other).orderNos);
    }

    public final int hashCode() {
        return this.orderNos.hashCode();
    }

    public final String toString() {
        return "Unshelve(orderNos=" + this.orderNos + ")";
    }

}

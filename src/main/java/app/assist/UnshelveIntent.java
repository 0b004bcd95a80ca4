package app.assist;

import e2.d_2;
import java.util.List;

/**
 * Unshelves the listed orders. The description warns that stock is really deducted, but this class
 * itself never asks for confirmation.
 */
public final class UnshelveIntent implements Intent2 {
    public final List orderNos;

    public UnshelveIntent(List orderNos) {
        G1.i.e("orderNos", orderNos);
        this.orderNos = orderNos;
    }

    @Override
    public final boolean needsConfirmation() {
        return false;
    }

    @Override
    public final String describe() {
        return d_2.f("下架", "（会真实扣减储位库存）", this.orderNos);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnshelveIntent)) {
            return false;
        }
        return G1.i.a(this.orderNos, ((UnshelveIntent) other).orderNos);
    }

    public final int hashCode() {
        return this.orderNos.hashCode();
    }

    public final String toString() {
        return "Unshelve(orderNos=" + this.orderNos + ")";
    }

}

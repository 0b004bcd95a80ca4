package app.assist;

import e2.d_2;
import java.util.List;

/**
 * Receives the listed orders.
 */
public final class ReceiveIntent implements Intent2 {
    public final List orderNos;

    public ReceiveIntent(List orderNos) {
        G1.i.e("orderNos", orderNos);
        this.orderNos = orderNos;
    }

    @Override
    public final boolean needsConfirmation() {
        // Zero or one order runs straight away. Two or more orders need confirmation.
        return this.orderNos.size() > 1;
    }

    @Override
    public final String describe() {
        return d_2.f("收货", "", this.orderNos);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReceiveIntent)) {
            return false;
        }
        return G1.i.a(this.orderNos, ((ReceiveIntent) other).orderNos);
    }

    public final int hashCode() {
        return this.orderNos.hashCode();
    }

    public final String toString() {
        return "Receive(orderNos=" + this.orderNos + ")";
    }

}

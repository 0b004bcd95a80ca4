/*
 * Successful match result wrapping a list of order numbers. Equality and hash delegate to the
 * list, so two results are equal only with the same numbers in the same order.
 */
package app.assist;

import java.util.List;

public final class OkOrders implements MatchResult {
    public final List orderNos;

    public OkOrders(List orderNos) {
        this.orderNos = orderNos;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OkOrders)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.orderNos, ((OkOrders) other).orderNos);
    }

    public final int hashCode() {
        return this.orderNos.hashCode();
    }

    public final String toString() {
        return "Ok(orderNos=" + this.orderNos + ")";
    }

}

/*
 * A QueryResult listing matched order numbers. Its equality, hash and text all delegate to the
 * list, so the same numbers in the same order compare equal.
 */
package app.assist;

import java.util.List;

/** 查询命中的单号列表。 */
public class OrderNosResult implements QueryResult {
    public final List<String> orderNos;

    public OrderNosResult(List<String> orderNos) {
        this.orderNos = orderNos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrderNosResult)) {
            return false;
        }
        OrderNosResult other = (OrderNosResult) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(orderNos, other.orderNos)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return orderNos.hashCode();
    }

    /**
     * Prints the list through its own toString inside Ok(orderNos=…).
     */
    @Override
    public String toString() {
        return "Ok(orderNos=" + orderNos + ")";
    }
}

/*
 * Wraps one OrdersFilter, compared by identity with ==. hashCode calls type.hashCode(), so the
 * value must be non-null to be hashed.
 */
package app.assist;

public final class OkTypeResult {
    public final OrdersFilter type;

    public OkTypeResult(OrdersFilter ordersFilter) {
        this.type = ordersFilter;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OkTypeResult)) {
            return false;
        }
        return this.type == ((OkTypeResult) other).type;
    }

    public final int hashCode() {
        return this.type.hashCode();
    }

    public final String toString() {
        return "Ok(type=" + this.type + ")";
    }

}

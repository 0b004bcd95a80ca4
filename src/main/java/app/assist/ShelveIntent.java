/*
 * Intent to open the shelving page for one order, optionally with a location and a quantity. It
 * never asks for confirmation.
 */
package app.assist;

public final class ShelveIntent implements Intent2 {
    public final String orderNo;
    public final String locationCode;
    public final Integer quantity;

    /**
     * orderNo must be non-null because hashCode dereferences it; location and quantity may be
     * null.
     */
    public ShelveIntent(String orderNo, String locationCode, Integer quantity) {
        this.orderNo = orderNo;
        this.locationCode = locationCode;
        this.quantity = quantity;
    }

    @Override
    public final boolean needsConfirmation() {
        return false;
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder("打开上架页：");
        sb.append(this.orderNo);
        String location = this.locationCode;
        if (location != null) {
            sb.append(" @ ");
            sb.append(location);
        }
        Integer count = this.quantity;
        if (count != null) {
            int intValue = count.intValue();
            sb.append(" × ");
            sb.append(intValue);
        }
        String text = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShelveIntent)) {
            return false;
        }
        ShelveIntent shelveIntent = (ShelveIntent) other;
        // All three fields are compared null-safely, so a missing location differs from any given
        // one.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.orderNo, shelveIntent.orderNo) && kotlin.jvm.internal.Intrinsics.areEqual(this.locationCode, shelveIntent.locationCode) && kotlin.jvm.internal.Intrinsics.areEqual(this.quantity, shelveIntent.quantity);
    }

    public final int hashCode() {
        // Folds orderNo, locationCode and quantity with factor 31, counting null as 0.
        int h1 = this.orderNo.hashCode() * 31;
        String location = this.locationCode;
        int h2 = (h1 + (location == null ? 0 : location.hashCode())) * 31;
        Integer count = this.quantity;
        return h2 + (count != null ? count.hashCode() : 0);
    }

    public final String toString() {
        return "Shelve(orderNo=" + this.orderNo + ", locationCode=" + this.locationCode + ", quantity=" + this.quantity + ")";
    }

}

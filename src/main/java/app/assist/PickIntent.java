/*
 * Intent to open the picking page for one order, optionally narrowed to a product, a location and
 * a quantity. It never asks for confirmation.
 */
package app.assist;

public final class PickIntent implements Intent2 {
    public final String orderNo;
    public final String productRef;
    public final String locationCode;
    public final Integer quantity;

    /**
     * Only orderNo has to be non-null, since hashCode calls its hashCode. The other three may be
     * null and are then left out of describe.
     */
    public PickIntent(String orderNo, String productRef, String locationCode, Integer quantity) {
        this.orderNo = orderNo;
        this.productRef = productRef;
        this.locationCode = locationCode;
        this.quantity = quantity;
    }

    @Override
    public final boolean needsConfirmation() {
        return false;
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder("打开拣货页：");
        sb.append(this.orderNo);
        String product = this.productRef;
        if (product != null) {
            sb.append(" / ");
            sb.append(product);
        }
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
        if (!(other instanceof PickIntent)) {
            return false;
        }
        PickIntent pickIntent = (PickIntent) other;
        // All four fields are compared null-safely, so two picks that differ only in quantity are
        // different intents.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.orderNo, pickIntent.orderNo) && kotlin.jvm.internal.Intrinsics.areEqual(this.productRef, pickIntent.productRef) && kotlin.jvm.internal.Intrinsics.areEqual(this.locationCode, pickIntent.locationCode) && kotlin.jvm.internal.Intrinsics.areEqual(this.quantity, pickIntent.quantity);
    }

    public final int hashCode() {
        // Folds orderNo, productRef, locationCode and quantity with factor 31; each null field
        // adds 0.
        int h1 = this.orderNo.hashCode() * 31;
        String product = this.productRef;
        int h2 = (h1 + (product == null ? 0 : product.hashCode())) * 31;
        String location = this.locationCode;
        int h3 = (h2 + (location == null ? 0 : location.hashCode())) * 31;
        Integer count = this.quantity;
        return h3 + (count != null ? count.hashCode() : 0);
    }

    public final String toString() {
        return "Pick(orderNo=" + this.orderNo + ", productRef=" + this.productRef + ", locationCode=" + this.locationCode + ", quantity=" + this.quantity + ")";
    }

}

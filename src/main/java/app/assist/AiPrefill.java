/*
 * Holds the order number, location code, product reference and quantity prefilled by the AI, with
 * value equality over all four fields. The short constructor forwards to the full one, nulls the
 * arguments selected by a bitmask, and always leaves productRef null.
 */
package app.assist;

/** AI 预填的单号、库位、商品与数量。 */
public final class AiPrefill {
    public final String orderNo;
    public final String locationCode;
    public final String productRef;
    public final Integer quantity;

    // defaults 为默认参数位掩码：置位的参数取 null
    public AiPrefill(String orderNo, String locationCode, Integer quantity, int defaults) {
        // Bit 2 drops locationCode and bit 8 drops quantity. For example, defaults 10 nulls both,
        // and defaults 8 keeps locationCode but nulls quantity.
        this(orderNo, (defaults & 2) != 0 ? null : locationCode, null, (defaults & 8) != 0 ? null : quantity);
    }

    /**
     * The argument order differs from the short form: here productRef comes before quantity.
     */
    public AiPrefill(String orderNo,
                     String locationCode,
                     String productRef,
                     Integer quantity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderNo, "orderNo");
        this.orderNo = orderNo;
        this.locationCode = locationCode;
        this.productRef = productRef;
        this.quantity = quantity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AiPrefill)) {
            return false;
        }
        AiPrefill other = (AiPrefill) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.orderNo, other.orderNo)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(locationCode, other.locationCode)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(productRef, other.productRef)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(quantity, other.quantity)) {
            return false;
        }
        return true;
    }

    /**
     * Each nullable field adds 0 when null. For example, an orderNo with every other field null
     * hashes to orderNo.hashCode() * 29791, which is 31 cubed.
     */
    @Override
    public int hashCode() {
        int h1 = orderNo.hashCode() * 31;
        String locationCode = this.locationCode;
        int h2 = (h1 + (locationCode == null ? 0 : locationCode.hashCode())) * 31;
        String productRef = this.productRef;
        int h3 = (h2 + (productRef == null ? 0 : productRef.hashCode())) * 31;
        Integer quantity = this.quantity;
        return h3 + (quantity != null ? quantity.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AiPrefill(orderNo=" + orderNo + ", locationCode=" + locationCode + ", productRef=" + productRef
                + ", quantity=" + quantity + ")";
    }

    /** 商品名（出库页读取的名字，即 productRef）。 */
    public String getProductName() {
        return productRef;
    }
}

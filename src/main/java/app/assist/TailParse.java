/*
 * Value holding an optional location, product and quantity, any of which may be null. Equality
 * compares all three null-safely.
 */
package app.assist;

public final class TailParse {
    public final String location;
    public final String product;
    public final Integer quantity;

    public TailParse(String location, String product, Integer quantity) {
        this.location = location;
        this.product = product;
        this.quantity = quantity;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TailParse)) {
            return false;
        }
        TailParse tailParse = (TailParse) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.location, tailParse.location) && kotlin.jvm.internal.Intrinsics.areEqual(this.product, tailParse.product) && kotlin.jvm.internal.Intrinsics.areEqual(this.quantity, tailParse.quantity);
    }

    public final int hashCode() {
        // Folds location, product and quantity with factor 31, nulls counting as 0. For example,
        // with all three null the steps give 0 * 31 = 0, then (0 + 0) * 31 = 0, then 0 + 0 = 0.
        String locationValue = this.location;
        int h1 = (locationValue == null ? 0 : locationValue.hashCode()) * 31;
        String productValue = this.product;
        int h2 = (h1 + (productValue == null ? 0 : productValue.hashCode())) * 31;
        Integer quantityValue = this.quantity;
        return h2 + (quantityValue != null ? quantityValue.hashCode() : 0);
    }

    public final String toString() {
        return "TailParse(location=" + this.location + ", product=" + this.product + ", quantity=" + this.quantity + ")";
    }

}

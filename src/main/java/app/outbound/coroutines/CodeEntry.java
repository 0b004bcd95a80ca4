/*
 * Immutable value record that ties one scanned code to an item, a spec, a location and a quantity.
 * equals, hashCode and toString all work from these five fields, so two entries are
 * interchangeable in collections exactly when every field matches.
 */
package app.outbound.coroutines;

import util.QuantityFormatter;

public final class CodeEntry {

    public final String code;

    public final long itemId;

    public final long locationId;

    public final int quantity;

    public final long specId;

    /**
     * Arguments arrive as code, itemId, specId, locationId, quantity. specId comes before
     * locationId here even though the fields are declared in a different order, so the two middle
     * longs are easy to swap by mistake.
     */
    public CodeEntry(String str, long j, long j2, long j3, int i) {
        super();
        this.code = str;
        this.itemId = j;
        this.specId = j2;
        this.locationId = j3;
        this.quantity = i;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CodeEntry)) {
            return false;
        }
        CodeEntry other = (CodeEntry) object;
        // areEqual accepts null on either side, so code is the only field where null is compared
        // without throwing.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.code, other.code)) {
            return false;
        }
        if (this.itemId != other.itemId) {
            return false;
        }
        if (this.specId != other.specId) {
            return false;
        }
        if (this.locationId != other.locationId) {
            return false;
        }
        if (this.quantity != other.quantity) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order code, itemId, specId, locationId and then adds
        // quantity. This calls code.hashCode() directly, so code must be non-null before an entry
        // is hashed.
        return Integer.hashCode(this.quantity) + QuantityFormatter.combine(this.locationId, QuantityFormatter.combine(this.specId, QuantityFormatter.combine(this.itemId, this.code.hashCode() * 31, 31), 31), 31);
    }

    /**
     * Produces text such as "CodeEntry(code=A1, itemId=7, specId=2, locationId=3, quantity=1)", in
     * the same field order as the hash.
     */
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CodeEntry(code=");
        stringBuilder.append(this.code);
        stringBuilder.append(", itemId=");
        stringBuilder.append(this.itemId);
        stringBuilder.append(", specId=");
        stringBuilder.append(this.specId);
        stringBuilder.append(", locationId=");
        stringBuilder.append(this.locationId);
        stringBuilder.append(", quantity=");
        stringBuilder.append(this.quantity);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}

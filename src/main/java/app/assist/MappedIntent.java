/*
 * Carries an Intent together with a forceConfirm flag and a basis string, with value equality over
 * all three fields, so two mappings of the same intent on the same basis compare equal.
 */
package app.assist;

import util.QuantityFormatter;

/** 映射出的意图，附带是否强制确认及映射依据。 */
public final class MappedIntent {
    public final Intent2 intent;
    public final boolean forceConfirm;
    public final String basis;

    public MappedIntent(Intent2 intent, boolean forceConfirm, String basis) {
        this.intent = intent;
        this.forceConfirm = forceConfirm;
        this.basis = basis;
    }

    /**
     * Fields are compared in the order intent, forceConfirm, basis, and the first mismatch returns
     * false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MappedIntent)) {
            return false;
        }
        MappedIntent other = (MappedIntent) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.intent, other.intent)) {
            return false;
        }
        if (forceConfirm != other.forceConfirm) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(basis, other.basis)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the fields in equals order: (intent hash * 31 + Boolean hash) * 31 + basis hash. A
     * null basis adds 0, forceConfirm true contributes 1231 and false contributes 1237.
     */
    @Override
    public int hashCode() {
        int h1 = intent.hashCode() * 31;
        int h2 = (Boolean.hashCode(forceConfirm) + h1) * 31;
        String basis = this.basis;
        return h2 + (basis == null ? 0 : basis.hashCode());
    }

    @Override
    public String toString() {
        return QuantityFormatter.appendTail(new StringBuilder("Mapped(intent=").append(intent).append(", forceConfirm=")
                .append(forceConfirm).append(", basis="), basis, ")");
    }
}

/*
 * Successful intent result holding the intent, a forceConfirm flag and an optional basis text.
 * Equality compares all three, and the hash combines them with factor 31, counting a null basis as
 * 0.
 */
package app.assist;

import util.QuantityFormatter;

public class OkIntent implements IntentResult {
    public final Intent2 intent;
    public final boolean forceConfirm;
    public final String basis;

    public OkIntent(Intent2 intent, boolean forceConfirm, String basis) {
        this.intent = intent;
        this.forceConfirm = forceConfirm;
        this.basis = basis;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OkIntent)) {
            return false;
        }
        OkIntent okIntent = (OkIntent) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.intent, okIntent.intent) && this.forceConfirm == okIntent.forceConfirm && kotlin.jvm.internal.Intrinsics.areEqual(this.basis, okIntent.basis);
    }

    public final int hashCode() {
        // intent is not null-checked but is dereferenced here, so it must be non-null before the
        // object is hashed.
        int h1 = (Boolean.hashCode(this.forceConfirm) + (this.intent.hashCode() * 31)) * 31;
        String basisText = this.basis;
        return h1 + (basisText == null ? 0 : basisText.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Ok(intent=");
        sb.append(this.intent);
        sb.append(", forceConfirm=");
        sb.append(this.forceConfirm);
        sb.append(", basis=");
        return QuantityFormatter.finish(sb, this.basis, ")");
    }

}

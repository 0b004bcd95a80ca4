/*
 * Success value wrapping a list of seqs. Equality and hash delegate to the list, so two results
 * holding equal elements in the same order are equal.
 */
package app.assist;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OkResult {
    public final List seqs;

    public OkResult(List list) {
        this.seqs = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OkResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.seqs, ((OkResult) obj).seqs);
    }

    @Override
    public final int hashCode() {
        return this.seqs.hashCode();
    }

    @Override
    public final String toString() {
        return "Ok(seqs=" + this.seqs + ")";
    }
}

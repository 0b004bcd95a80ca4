/*
 * DateResolution outcome holding rewritten text. Equality, hash and the Rewritten(text=...)
 * rendering depend only on that text, so two results built from equal strings are equal.
 */
package app.assist;

import kotlin.jvm.internal.Intrinsics;
import util.QuantityFormatter;

public final class RewrittenResult implements DateResolution {
    public final String text;

    public RewrittenResult(String str) {
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RewrittenResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.text, ((RewrittenResult) obj).text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return QuantityFormatter.append(new StringBuilder("Rewritten(text="), this.text, ")");
    }
}

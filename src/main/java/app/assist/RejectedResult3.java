/*
 * DateResolution outcome carrying a required message. A null message is refused in the
 * constructor, and equality, hash and the Rejected(message=...) text all come from that message
 * alone.
 */
package app.assist;

import kotlin.jvm.internal.Intrinsics;
import util.QuantityFormatter;

public class RejectedResult3 implements DateResolution {
    public final String message;

    public RejectedResult3(String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The check uses instanceof and the class is not final, so a subclass instance with the
        // same message also counts as equal.
        if (!(obj instanceof RejectedResult3)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, ((RejectedResult3) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return QuantityFormatter.append(new StringBuilder("Rejected(message="), this.message, ")");
    }
}

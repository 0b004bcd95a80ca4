/*
 * Rejected match result carrying a non-null message. Two results are equal exactly when their
 * messages are equal, and the hash is the message's hash. toString hands the prefix, message and
 * ')' to QuantityFormatter.finish.
 */
package app.assist;

import util.QuantityFormatter;

public final class RejectedResult2 implements MatchResult {
    public final String message;

    public RejectedResult2(String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RejectedResult2)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.message, ((RejectedResult2) other).message);
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return QuantityFormatter.finish(new StringBuilder("Rejected(message="), this.message, ")");
    }

}

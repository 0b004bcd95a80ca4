/*
 * Immutable failure carrying one message, which must be non-null because the constructor checks it
 * and hashCode calls message.hashCode() directly. Two instances are equal exactly when their
 * messages are equal.
 */
package app.assist;

import util.QuantityFormatter;

public final class BadResult {
    public final String message;

    public BadResult(String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BadResult)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.message, ((BadResult) other).message);
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return QuantityFormatter.finish(new StringBuilder("Bad(message="), this.message, ")");
    }

}

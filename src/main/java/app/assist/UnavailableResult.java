/*
 * Failure variant of the intent result, carrying a message that the constructor requires to be
 * non-null. Equality and hash follow the message alone, and toString passes the prefix, message
 * and ')' to QuantityFormatter.finish.
 */
package app.assist;

import util.QuantityFormatter;

public final class UnavailableResult implements IntentResult {
    public final String message;

    public UnavailableResult(String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnavailableResult)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.message, ((UnavailableResult) other).message);
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return QuantityFormatter.finish(new StringBuilder("Unavailable(message="), this.message, ")");
    }

}

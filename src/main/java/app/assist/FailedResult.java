/*
 * A QueryResult for a failed lookup, carrying a message and compared by that message alone.
 */
package app.assist;

import util.QuantityFormatter;

/** 查询失败，附带提示信息。 */
public class FailedResult implements QueryResult {
    public final String message;

    public FailedResult(String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FailedResult)) {
            return false;
        }
        FailedResult other = (FailedResult) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the message's own hash, so equal messages give equal hashes, as equals requires.
     */
    @Override
    public int hashCode() {
        return message.hashCode();
    }

    @Override
    public String toString() {
        // Hands the prefix "Failed(message=", the message and ")" to QuantityFormatter.appendTail.
        return QuantityFormatter.appendTail(new StringBuilder("Failed(message="), message, ")");
    }
}

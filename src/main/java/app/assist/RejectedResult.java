/*
 * Holds the message of a rejected parse and compares, hashes and prints by that message alone.
 */
package app.assist;

import util.QuantityFormatter;

/** 解析被拒绝，附带原因。 */
public final class RejectedResult {
    public final String message;

    public RejectedResult(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RejectedResult)) {
            return false;
        }
        RejectedResult other = (RejectedResult) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        return true;
    }

    /**
     * Agrees with equals, which also looks only at message.
     */
    @Override
    public int hashCode() {
        return message.hashCode();
    }

    @Override
    public String toString() {
        // Hands the prefix "Rejected(message=", the message and ")" to
        // QuantityFormatter.appendTail.
        return QuantityFormatter.appendTail(new StringBuilder("Rejected(message="), message, ")");
    }
}

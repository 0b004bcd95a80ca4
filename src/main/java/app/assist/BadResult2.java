/*
 * Immutable value holding a failure message that must not be null. Equality, hashing and the text
 * form all come from that one string, so two instances with the same message compare equal and
 * share a hash.
 */
package app.assist;

import kotlin.jvm.internal.Intrinsics;
import util.QuantityFormatter;

public final class BadResult2 {
    public final String message;

    public BadResult2(String str) {
        // Refusing null here keeps hashCode and equals from dereferencing a missing message.
        Intrinsics.checkNotNullParameter(str, "message");
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BadResult2)) {
            return false;
        }
        BadResult2 badResult2 = (BadResult2) obj;
        return Intrinsics.areEqual(this.message, badResult2.message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // Starts the text with Bad(message= and lets QuantityFormatter.append add the message and
        // the closing parenthesis.
        return QuantityFormatter.append(new StringBuilder("Bad(message="), this.message, ")");
    }
}

/*
 * Operand variant wrapping text that must not be null. Equality, hash and the Operand(text=...)
 * rendering all come from that string, so operands with equal text behave as the same key in maps
 * and sets.
 */
package app.assist;

import kotlin.jvm.internal.Intrinsics;
import util.QuantityFormatter;

public final class TextOperand implements Operand {
    public final String text;

    public TextOperand(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextOperand)) {
            return false;
        }
        return Intrinsics.areEqual(this.text, ((TextOperand) obj).text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return QuantityFormatter.append(new StringBuilder("Operand(text="), this.text, ")");
    }
}

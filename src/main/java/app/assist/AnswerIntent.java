/*
 * An intent that only shows a text reply. It never asks for confirmation, describes itself by that
 * text as is, and compares and hashes by the text.
 */
package app.assist;

import util.QuantityFormatter;

public final class AnswerIntent implements Intent {
    public final String text;

    public AnswerIntent(String text) {
        this.text = text;
    }

    @Override
    public boolean needsConfirmation() {
        return false;
    }

    @Override
    public String describe() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AnswerIntent)) {
            return false;
        }
        AnswerIntent other = (AnswerIntent) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(text, other.text)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        // Hands "Answer(text=", the text and ")" to QuantityFormatter.appendTail.
        return QuantityFormatter.appendTail(new StringBuilder("Answer(text="), text, ")");
    }
}

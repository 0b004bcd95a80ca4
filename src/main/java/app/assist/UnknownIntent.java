/*
 * Intent for input that could not be understood, keeping the raw text and an optional hint. It
 * never asks for confirmation.
 */
package app.assist;

public class UnknownIntent implements Intent2 {
    public final String raw;
    public final String hint;

    public UnknownIntent(String raw, String hint) {
        // raw is required; hint may be null, and the one-argument constructor sets it to null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
        this.raw = raw;
        this.hint = hint;
    }

    /** 同 hint */
    public final String getMessage() {
        // Returns hint as stored, possibly null, whereas describe substitutes a default text when
        // it is null.
        return hint;
    }

    public UnknownIntent(String raw) {
        this(raw, null);
    }

    @Override
    public final boolean needsConfirmation() {
        return false;
    }

    @Override
    public final String describe() {
        String hintText = this.hint;
        return hintText == null ? "没听懂这句话" : hintText;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnknownIntent)) {
            return false;
        }
        UnknownIntent unknownIntent = (UnknownIntent) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.raw, unknownIntent.raw) && kotlin.jvm.internal.Intrinsics.areEqual(this.hint, unknownIntent.hint);
    }

    public final int hashCode() {
        // Folds raw, then hint, with factor 31; a null hint adds 0.
        int h1 = this.raw.hashCode() * 31;
        String hintText = this.hint;
        return h1 + (hintText == null ? 0 : hintText.hashCode());
    }

    public final String toString() {
        return "Unknown(raw=" + this.raw + ", hint=" + this.hint + ")";
    }

}

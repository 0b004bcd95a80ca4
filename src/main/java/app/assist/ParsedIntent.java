/*
 * Bundles a parsed intent with its ReplySource, the raw input text, a forceConfirm flag and an
 * optional basis. intent, source and raw are required; the short constructor fills in forceConfirm
 * false and basis null.
 */
package app.assist;

import util.QuantityFormatter;

public final class ParsedIntent {
    public final Intent2 intent;
    public final ReplySource source;
    public final String raw;
    public final boolean forceConfirm;
    public final String basis;

    public ParsedIntent(Intent2 intent, ReplySource replySource, String raw, boolean forceConfirm, String basis) {
        // These checks guarantee that the three fields hashCode dereferences are non-null; basis
        // is the only nullable field.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "intent");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(replySource, "source");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
        this.intent = intent;
        this.source = replySource;
        this.raw = raw;
        this.forceConfirm = forceConfirm;
        this.basis = basis;
    }

    public ParsedIntent(Intent2 intent, ReplySource replySource, String raw) {
        this(intent, replySource, raw, false, null);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParsedIntent)) {
            return false;
        }
        ParsedIntent parsedIntent = (ParsedIntent) other;
        // source is compared with ==, by identity, while the other references use null-safe
        // equals.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.intent, parsedIntent.intent) && this.source == parsedIntent.source && kotlin.jvm.internal.Intrinsics.areEqual(this.raw, parsedIntent.raw) && this.forceConfirm == parsedIntent.forceConfirm && kotlin.jvm.internal.Intrinsics.areEqual(this.basis, parsedIntent.basis);
    }

    public final int hashCode() {
        // Fields are folded in declaration order, multiplying by 31 at each step; a null basis
        // adds 0.
        int h1 = this.intent.hashCode() * 31;
        int h2 = (this.source.hashCode() + h1) * 31;
        int h3 = (this.raw.hashCode() + h2) * 31;
        int h4 = (Boolean.hashCode(this.forceConfirm) + h3) * 31;
        String basisText = this.basis;
        return h4 + (basisText == null ? 0 : basisText.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ParsedIntent(intent=");
        sb.append(this.intent);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", raw=");
        sb.append(this.raw);
        sb.append(", forceConfirm=");
        sb.append(this.forceConfirm);
        sb.append(", basis=");
        return QuantityFormatter.finish(sb, this.basis, ")");
    }

}

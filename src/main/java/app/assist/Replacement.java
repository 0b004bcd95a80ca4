/*
 * Value describing a span from start to end and the non-null text that replaces it;
 * ReplacementComparator orders these by start.
 */
package app.assist;

import kotlin.jvm.internal.Intrinsics;

public final class Replacement {
    public final int end;
    public final String replacement;
    /** 同 replacement */
    public final String replacementText;
    public final int start;

    public Replacement(int i, int i2, String str) {
        Intrinsics.checkNotNullParameter(str, "replacement");
        this.start = i;
        this.end = i2;
        this.replacement = str;
        this.replacementText = str;
    }
}

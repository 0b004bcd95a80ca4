/*
 * Rule variant bundling a pattern string, a Replacement and an int cw; DateRangeMapper reads the
 * pattern from it.
 */
package app.assist;

public final class RuleSpec implements Rule {
    public final Replacement replacement;
    public final int cw;
    public final String pattern;

    public RuleSpec(String str, Replacement replacement, int i) {
        this.pattern = str;
        this.replacement = replacement;
        this.cw = i;
    }
}

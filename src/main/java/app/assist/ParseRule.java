/*
 * A parse rule that pairs a label, hint, keywords and a G1.o_2 pattern with a build function;
 * build is the only argument passed to G1.i.e.
 */
package app.assist;

import java.util.List;

public final class ParseRule {
    public final String label;
    public final String hint;
    public final List keywords;
    public final kotlin.text.Regex pattern;
    public final kotlin.jvm.functions.Function2 build;            // (正则匹配, 原文) -> 意图

    public ParseRule(String label, String hint, List keywords, kotlin.text.Regex pattern, kotlin.jvm.functions.Function2 build) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(build, "build");
        this.label = label;
        this.hint = hint;
        this.keywords = keywords;
        this.pattern = pattern;
        this.build = build;
    }
}

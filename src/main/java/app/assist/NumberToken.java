/*
 * A token holding one sequence number's source text, kept exactly as written.
 */
package app.assist;

/** 一个序号的原文，如「第3」「三」。 */
public final class NumberToken implements Token {
    public final String text;

    public NumberToken(String text) {
        this.text = text;
    }
}

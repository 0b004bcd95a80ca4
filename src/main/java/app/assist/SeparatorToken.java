package app.assist;

/** 连接词：isRange 为 true 是「到 / 至 / ~」，否则是「和 / ,」。 */
public final class SeparatorToken implements Token {
    public final boolean isRange;

    public SeparatorToken(boolean isRange) {
        this.isRange = isRange;
    }
}

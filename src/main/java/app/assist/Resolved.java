package app.assist;

/** 改写成真实单号后的句子。 */
public final class Resolved extends RewrittenResult {
    public Resolved(String text) {
        super(text);
    }
}

/*
 * A singleton resolve result. Compare against INSTANCE, because the constructor is private.
 */
package app.assist;

/** 句子里没有「今天第N单」这类说法：原样使用。 */
public final class NotRecognized implements ResolveResult {
    public static final NotRecognized INSTANCE = new NotRecognized();

    private NotRecognized() {
    }
}

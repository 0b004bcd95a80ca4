/*
 * Final UnknownIntent subclass forwarding the raw text and hint to its superclass unchanged.
 */
package app.assist;

/** 说不通的指令，带上原话和提示（同 UnknownIntent）。 */
public final class RejectedIntent extends UnknownIntent {
    public RejectedIntent(String raw, String hint) {
        super(raw, hint);
    }
}

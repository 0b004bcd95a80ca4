/*
 * Final RejectedResult3 subclass that carries only a message string to its superclass.
 */
package app.assist;

/** 口语单号说不通时的提示。 */
public final class ResolveError extends RejectedResult3 {
    public ResolveError(String message) {
        super(message);
    }
}

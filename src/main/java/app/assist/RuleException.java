/*
 * Checked exception that keeps both a message and the underlying cause.
 */
package app.assist;

public final class RuleException extends Exception {
    public RuleException(String str, Throwable th) {
        super(str, th);
    }
}

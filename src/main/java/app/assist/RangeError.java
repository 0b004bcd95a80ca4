/*
 * Failure outcome of range expansion, also usable wherever an OrderListFailed is expected.
 */
package app.assist;

/** 号段说不通时的提示。 */
public final class RangeError extends OrderListFailed implements RangeResult {
    public RangeError(String message) {
        super(message);
    }
}

/*
 * Holds the message reported when a sequence number cannot be used.
 */
package app.assist;

/** 序号没认出来或超出范围。 */
public final class NumbersError {
    public final String message;

    public NumbersError(String message) {
        this.message = message;
    }
}

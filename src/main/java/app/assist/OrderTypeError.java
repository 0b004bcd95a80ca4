/*
 * Holds the message shown when the order type does not fit the action.
 */
package app.assist;

/** 单据类型和动作对不上时的提示。 */
public final class OrderTypeError {
    public final String message;

    public OrderTypeError(String message) {
        this.message = message;
    }
}

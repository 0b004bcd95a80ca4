/*
 * Holds the message shown when a day word is not recognised.
 */
package app.assist;

/** 日期没认出来时的提示。 */
public final class DayError {
    public final String message;

    public DayError(String message) {
        this.message = message;
    }
}

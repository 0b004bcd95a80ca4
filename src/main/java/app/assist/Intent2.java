/*
 * An Action that can describe itself and say whether it needs confirmation.
 */
package app.assist;

public interface Intent2 extends Action {

    boolean needsConfirmation();

    String describe();
}

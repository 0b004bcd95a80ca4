/*
 * Rule implementation that carries no state and adds no members of its own.
 */
package app.assist;

public final class EmptyRule implements Rule {
}

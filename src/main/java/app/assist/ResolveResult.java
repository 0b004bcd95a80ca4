package app.assist;

/** DateResolver.resolve 的结果。 */
public interface ResolveResult extends ParseOutcome {
}

package app.assist;

/** RuleSpec / EmptyRule 的共同类型。 */
public interface Rule {
}

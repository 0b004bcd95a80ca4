package app.assist;

/** TextOperand / JoinOperand 的共同类型。 */
public interface Operand {
}

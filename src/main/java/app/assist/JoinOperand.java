/*
 * Operand variant carrying a single range flag. Equality, hash and the Join(range=...) text depend
 * only on that flag, so all instances with the same flag compare equal.
 */
package app.assist;

public final class JoinOperand implements Operand {
    public final boolean range;

    public JoinOperand(boolean z) {
        this.range = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof JoinOperand) && this.range == ((JoinOperand) obj).range;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.range);
    }

    @Override
    public final String toString() {
        return "Join(range=" + this.range + ")";
    }
}

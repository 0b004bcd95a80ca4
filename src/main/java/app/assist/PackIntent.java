/*
 * Intent to pack the given order numbers without confirmation. It compares and hashes by the list,
 * so the order of the numbers and any duplicates affect equality.
 */
package app.assist;

import java.util.List;

import util.MathUtils;

public final class PackIntent implements Intent {
    public final List<String> orderNos;

    public PackIntent(List<String> orderNos) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderNos, "orderNos");
        this.orderNos = orderNos;
    }

    @Override
    public boolean needsConfirmation() {
        return false;
    }

    @Override
    public String describe() {
        // Builds the text with MathUtils.formatAction from the verb 打包, an empty second argument,
        // and the order numbers.
        return MathUtils.formatAction("打包", "", orderNos);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PackIntent)) {
            return false;
        }
        PackIntent other = (PackIntent) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(orderNos, other.orderNos)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return orderNos.hashCode();
    }

    /**
     * Prints the list as is inside Pack(...).
     */
    @Override
    public String toString() {
        return "Pack(orderNos=" + orderNos + ")";
    }
}

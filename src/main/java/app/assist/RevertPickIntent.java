/*
 * Intent to send the listed orders back for re-picking, described through MathUtils.formatAction
 * with an empty suffix and never confirmed. The constructor does not check the list, but hashCode
 * calls orderNos.hashCode(), so it must be non-null.
 */
package app.assist;

import util.MathUtils;
import java.util.List;

public final class RevertPickIntent implements Intent2 {
    public final List orderNos;

    public RevertPickIntent(List orderNos) {
        this.orderNos = orderNos;
    }

    @Override
    public final boolean needsConfirmation() {
        return false;
    }

    @Override
    public final String describe() {
        return MathUtils.formatAction("退回重拣", "", this.orderNos);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RevertPickIntent)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.orderNos, ((RevertPickIntent) other).orderNos);
    }

    public final int hashCode() {
        return this.orderNos.hashCode();
    }

    public final String toString() {
        return "RevertPick(orderNos=" + this.orderNos + ")";
    }

}

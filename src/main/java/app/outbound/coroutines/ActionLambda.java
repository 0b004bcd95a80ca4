/*
 * Wraps one deferred action as a no-argument function that always returns Unit. kind picks between
 * submitting a shipment and applying a pick, and owner, first, second and third carry that
 * action's arguments, which are cast to the expected types only when invoke runs.
 */
package app.outbound.coroutines;

import com.obvario.wms.pda.data.model.OutboundOrder;
import com.obvario.wms.pda.data.model.OutboundOrderItem;
import com.obvario.wms.pda.ui.outbound.PickActivity;
import com.obvario.wms.pda.ui.outbound.ShipActivity;

import app.location.MovableBatchInfo;
import app.inventory.ScanActivity;
import app.inventory.BaseActivity;

public final class ActionLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final ScanActivity owner;

    public final Object first;

    public final Object second;

    public final Object third;

    public ActionLambda(ScanActivity scanActivity, Object obj, Object obj2, Object obj3, int k) {
        super(0);
        this.kind = k;
        this.owner = scanActivity;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        // Any non-zero kind takes the shipment path: owner must be a ShipActivity, first an
        // OutboundOrder, and second and third Strings. The submit is handed to
        // runWithLoadingDefaults with a progress message, so it runs under that helper's loading
        // UI.
        if (this.kind != 0) {
            String obj2 = (String)this.third;
            ShipActivity shipActivity = (ShipActivity)this.owner;
            ShipSubmitAction obj3 = new ShipSubmitAction(shipActivity, (OutboundOrder)this.first, (String)this.second, obj2, null);
            BaseActivity.runWithLoadingDefaults(shipActivity, true, "正在提交发货…", obj3, 4);
        } else {
            // Kind 0 expects a PickActivity owner, a MovableBatchInfo, an OutboundOrderItem and a
            // Long third value. Passing any other type here fails with ClassCastException when the
            // function is invoked, not when it is built.
            long longValue = ((Long)this.third).longValue();
            PickActivity.applyPick((PickActivity)this.owner, (MovableBatchInfo)this.first, (OutboundOrderItem)this.second, longValue);
        }
        return kotlin.Unit.INSTANCE;
    }
}

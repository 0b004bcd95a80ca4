/*
 * Coroutine state for a suspending render call on the transfer detail screen. Each resumption
 * stores the result and re-enters InventoryTransferDetailActivity.renderOrder with this same
 * object, whose fields carry that call's state across suspensions.
 */
package app.transfer;

import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity;

public final class TransferDetailSuspendState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public InventoryTransferDetailActivity transferActivity;
    public InventoryTransferDetailActivity outerActivity;
    public int suspendFlags;
    public Object result;
    public final InventoryTransferDetailActivity activity;

    public TransferDetailSuspendState(InventoryTransferDetailActivity activity, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit marks this object as being resumed, so renderOrder can tell re-entry
        // from a first call.
        this.suspendFlags |= Integer.MIN_VALUE;
        return InventoryTransferDetailActivity.renderOrder(this.activity, this);
    }
}

/*
 * Suspension frame for the static WarehouseCommandHandler.revertPick, keeping an OutboundOrder, a
 * string, the resume point and the last result. When resumed, it stores the result, flags label's
 * top bit and calls revertPick again with the handler, null and itself.
 */
package app.assist;

import com.obvario.wms.pda.data.model.OutboundOrder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OutboundKeyContinuation extends ContinuationImpl {

    public final WarehouseCommandHandler service;
    public OutboundOrder L$0;
    public String L$1;
    public int label;
    public Object result;

    public OutboundKeyContinuation(WarehouseCommandHandler warehouseCommandHandler, Continuation continuation) {
        super(continuation);
        this.service = warehouseCommandHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return WarehouseCommandHandler.revertPick(this.service, null, this);
    }
}

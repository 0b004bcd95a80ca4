/*
 * Suspension frame for the static WarehouseCommandHandler.pack, saving an OutboundOrder, a string,
 * the resume point and the latest result. On resumption it records the result, sets label's top
 * bit and re-enters pack with the handler, a null argument and itself.
 */
package app.assist;

import com.obvario.wms.pda.data.model.OutboundOrder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OutboundContinuation extends ContinuationImpl {

    public final WarehouseCommandHandler service;
    public OutboundOrder L$0;
    public String L$1;
    public int label;
    public Object result;

    public OutboundContinuation(WarehouseCommandHandler warehouseCommandHandler, Continuation continuation) {
        super(continuation);
        this.service = warehouseCommandHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return WarehouseCommandHandler.pack(this.service, null, this);
    }
}

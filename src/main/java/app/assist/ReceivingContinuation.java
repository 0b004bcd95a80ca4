/*
 * Suspension frame for the static WarehouseCommandHandler.receive, keeping a ReceivingOrder, a
 * string, the resume point and the latest result. Resumption stores the result, sets label's top
 * bit and re-enters receive with the handler, a null argument and this frame.
 */
package app.assist;

import com.obvario.wms.pda.data.model.ReceivingOrder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReceivingContinuation extends ContinuationImpl {

    public final WarehouseCommandHandler service;
    public ReceivingOrder L$0;
    public String L$1;
    public int label;
    public Object result;

    public ReceivingContinuation(WarehouseCommandHandler warehouseCommandHandler, Continuation continuation) {
        super(continuation);
        this.service = warehouseCommandHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return WarehouseCommandHandler.receive(this.service, null, this);
    }
}

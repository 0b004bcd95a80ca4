/*
 * Suspension frame for WarehouseCommandHandler.queryOrder that saves one PendingTask, the resume
 * point and the latest result. On resumption it sets label's top bit and calls queryOrder again
 * with itself as the continuation.
 */
package app.assist;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyedContinuation extends ContinuationImpl {

    public final WarehouseCommandHandler service;
    public PendingTask L$0;
    public int label;
    public Object result;

    public KeyedContinuation(WarehouseCommandHandler warehouseCommandHandler, Continuation continuation) {
        super(continuation);
        this.service = warehouseCommandHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.queryOrder(null, this);
    }
}

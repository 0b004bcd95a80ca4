/*
 * Suspension frame for WarehouseCommandHandler.resolveIntent. Between suspensions it keeps a
 * handler, a PendingTask, the resume point in label and the latest result, and on resumption it
 * re-enters resolveIntent with itself.
 */
package app.assist;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DetailContinuation extends ContinuationImpl {

    public final WarehouseCommandHandler service;
    public WarehouseCommandHandler L$0;
    public PendingTask L$1;
    public int label;
    public Object result;

    public DetailContinuation(WarehouseCommandHandler warehouseCommandHandler, Continuation continuation) {
        super(continuation);
        this.service = warehouseCommandHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting only the top bit keeps the resume point in the low bits, so label 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.service.resolveIntent(null, this);
    }
}

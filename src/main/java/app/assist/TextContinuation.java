/*
 * Suspension frame for WarehouseCommandHandler.runQuery that saves one string, the resume point
 * and the latest result. When resumed, it re-enters runQuery with two null arguments and itself.
 */
package app.assist;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TextContinuation extends ContinuationImpl {

    public final WarehouseCommandHandler service;
    public String L$0;
    public int label;
    public Object result;

    public TextContinuation(WarehouseCommandHandler warehouseCommandHandler, Continuation continuation) {
        super(continuation);
        this.service = warehouseCommandHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.runQuery(null, null, this);
    }
}

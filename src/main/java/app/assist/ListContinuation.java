/*
 * Suspension frame for WarehouseCommandHandler.processBatch. Across suspensions it keeps the
 * handler, two lists, an iterator, a two-argument callback, a shared reference cell, a string and
 * an int.
 */
package app.assist;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import java.util.Iterator;
import java.util.List;

public final class ListContinuation extends ContinuationImpl {

    public final WarehouseCommandHandler service;
    public WarehouseCommandHandler L$0;

    public List L$1;
    public List L$2;
    public Iterator L$3;
    public Function2 L$4;
    public Ref.ObjectRef L$5;
    public String L$6;
    public int I$0;
    public int label;
    public Object result;

    public ListContinuation(WarehouseCommandHandler warehouseCommandHandler, Continuation continuation) {
        super(continuation);
        this.service = warehouseCommandHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes null for the three ordinary parameters and this frame as the continuation.
        return this.service.processBatch(null, null, null, this);
    }
}

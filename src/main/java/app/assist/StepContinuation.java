/*
 * Suspension frame for UnderstandingService.interpret, saving the service and two strings between
 * suspensions. On resumption it records the result, flags label's top bit and calls interpret
 * again with itself.
 */
package app.assist;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {

    public final UnderstandingService service;
    public UnderstandingService L$0;
    public String L$1;
    public String L$2;
    public int label;
    public Object result;

    public StepContinuation(UnderstandingService understandingService, Continuation continuation) {
        super(continuation);
        this.service = understandingService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.interpret(null, this);
    }
}

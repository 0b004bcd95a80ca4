/*
 * Continuation for WmsHelper.findOutboundOrder that keeps the resolver, the resumed value, a label
 * and a hint. On resumption it sets label's top bit and re-enters findOutboundOrder with a null
 * first argument and itself.
 */
package app.assist;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OutboundLookupContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WmsHelper resolver;
    public String hint;

    public OutboundLookupContinuation(WmsHelper resolver, Continuation continuation) {
        super(continuation);
        this.resolver = resolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.resolver.findOutboundOrder(null, this);
    }

}

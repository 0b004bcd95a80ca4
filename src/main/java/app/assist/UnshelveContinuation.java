/*
 * Keeps the state of OutboundOrderRepository.unshelve across suspension: text and order hold its
 * working values, and result and label hold the resumed value and resume point.
 */
package app.assist;

import com.obvario.wms.pda.data.model.OutboundOrder;

public final class UnshelveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String text;
    public OutboundOrder order;
    public Object result;
    public int label;
    public final OutboundOrderRepository repository;

    public UnshelveContinuation(OutboundOrderRepository repository, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed for the state machine
        label |= 0x80000000;
        // Re-enters the static unshelve with the repository, a null argument and this
        // continuation.
        return OutboundOrderRepository.unshelve(repository, null, this);
    }
}

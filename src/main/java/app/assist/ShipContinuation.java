/*
 * Keeps the state of OutboundOrderRepository.ship across suspension: firstValue, secondValue,
 * thirdValue and order hold its working values, and result and label hold the resumed value and
 * resume point.
 */
package app.assist;

import com.obvario.wms.pda.data.model.OutboundOrder;

public final class ShipContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public OutboundOrder order;
    public Object result;
    public int label;
    public final OutboundOrderRepository repository;

    public ShipContinuation(OutboundOrderRepository repository, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed for the state machine
        label |= 0x80000000;
        // Re-enters the static ship with the repository, nulls for the three value arguments and
        // this continuation.
        return OutboundOrderRepository.ship(repository, null, null, null, this);
    }
}

/*
 * Stores the suspended state of OutboundActionActivity.processOrder. savedActivity, order and map
 * keep the activity, the order and a Map alive across suspensions, while label and result track
 * the resume point and the delivered value.
 */
package app.outbound.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.obvario.wms.pda.data.model.OutboundOrder;
import com.obvario.wms.pda.ui.outbound.OutboundActionActivity;

import java.util.Map;

public final class OutboundOrderMapContinuation extends ContinuationImpl {

    public OutboundActionActivity savedActivity;

    public OutboundOrder order;

    public Map map;

    public final OutboundActionActivity activity;

    public int label;

    public Object result;

    public OutboundOrderMapContinuation(OutboundActionActivity outboundActionActivity, Continuation continuation) {
        super(continuation);
        this.activity = outboundActionActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Flags label with its sign bit and calls processOrder again with a null order and this
        // frame. On resume, the order it works on has to come from the stored fields.
        return OutboundActionActivity.processOrder(this.activity, (OutboundOrder)null, this);
    }
}

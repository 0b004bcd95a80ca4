/*
 * Carries ReceiveActivity.bindOrder's state across resumptions. The saved activity, the order and
 * the item list are fields kept between suspensions, and label tracks the step. invokeSuspend
 * records the resumed value and re-enters bindOrder, passing this object as the continuation it
 * resumes from.
 */
package app.receiving;

import com.obvario.wms.pda.data.model.ReceivingOrder;
import com.obvario.wms.pda.ui.receiving.ReceiveActivity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReceiveOrderContinuation extends ContinuationImpl {
    public ReceiveActivity savedActivity;
    public ReceivingOrder order;
    public List items;
    public Object result;
    public int label;

    public final ReceiveActivity activity;

    public ReceiveOrderContinuation(ReceiveActivity receiveActivity, Continuation continuation) {
        super(continuation);
        this.activity = receiveActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the call as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return ReceiveActivity.bindOrder(this.activity, null, this);
    }
}

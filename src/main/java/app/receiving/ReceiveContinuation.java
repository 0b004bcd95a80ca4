/*
 * Holds the suspended state of ReceiveActivity.findOrderByCode between resumptions. code and
 * result are carried across suspensions, and label tracks the step. invokeSuspend stores the
 * resumed value and calls that function again, passing this object as its continuation.
 */
package app.receiving;

import com.obvario.wms.pda.ui.receiving.ReceiveActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReceiveContinuation extends ContinuationImpl {
    public String code;
    public Object result;
    public int label;
    public final ReceiveActivity activity;

    public ReceiveContinuation(ReceiveActivity receiveActivity, Continuation continuation) {
        super(continuation);
        this.activity = receiveActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the call as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return ReceiveActivity.findOrderByCode(this.activity, null, this);
    }
}

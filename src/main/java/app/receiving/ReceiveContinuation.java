package app.receiving;

import com.obvario.wms.pda.ui.receiving.ReceiveActivity;

import w1.d_2;
import y1.c_2;

/**
 * Continuation state for ReceiveActivity.findOrderByCode. code and result are kept here so the
 * call can resume where it stopped.
 */
public final class ReceiveContinuation extends c_2 {
    public String code;
    public Object result;
    public int label;
    public final ReceiveActivity activity;

    public ReceiveContinuation(ReceiveActivity receiveActivity, d_2 continuation) {
        super(continuation);
        this.activity = receiveActivity;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // Flag the call as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return ReceiveActivity.findOrderByCode(this.activity, null, this);
    }
}

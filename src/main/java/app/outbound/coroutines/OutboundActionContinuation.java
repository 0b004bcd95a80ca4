package app.outbound.coroutines;

import com.obvario.wms.pda.ui.outbound.OutboundActionActivity;

/**
 * Suspension frame for OutboundActionActivity.loadOrder. The text, label and result fields survive
 * across suspension.
 */
public final class OutboundActionContinuation extends y1.c_2 {

    public final OutboundActionActivity activity;

    public String text;

    public int label;

    public Object result;

    public OutboundActionContinuation(OutboundActionActivity outboundActionActivity, w1.d_2 continuation) {
        super(continuation);
        this.activity = outboundActionActivity;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed before loadOrder re-enters with it.
        this.label |= Integer.MIN_VALUE;
        return OutboundActionActivity.loadOrder(this.activity, (String)null, this);
    }
}

package app.outbound.coroutines;

import com.obvario.wms.pda.ui.outbound.PickActivity;

/**
 * Suspension frame for PickActivity.loadOrder. The text, label and result fields persist across
 * suspension.
 */
public final class PickActivityLoadContinuation extends y1.c_2 {

    public final PickActivity activity;

    public String text;

    public int label;

    public Object result;

    public PickActivityLoadContinuation(PickActivity pickActivity, w1.d_2 continuation) {
        super(continuation);
        this.activity = pickActivity;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // The sign bit flags a resumed call before loadOrder re-enters with it.
        this.label |= Integer.MIN_VALUE;
        return PickActivity.loadOrder(this.activity, (String)null, this);
    }
}

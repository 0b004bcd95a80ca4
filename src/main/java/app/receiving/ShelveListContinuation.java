package app.receiving;

import com.obvario.wms.pda.ui.receiving.ShelveActivity;

import w1.d_2;
import y1.c_2;

/**
 * Continuation state for ShelveActivity.bindOrderItems. savedActivity and result are held across
 * the suspension.
 */
public final class ShelveListContinuation extends c_2 {
    public ShelveActivity savedActivity;
    public Object result;
    public int label;

    public final ShelveActivity activity;

    public ShelveListContinuation(ShelveActivity shelveActivity, d_2 continuation) {
        super(continuation);
        this.activity = shelveActivity;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // Flag the call as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return ShelveActivity.bindOrderItems(this.activity, null, this);
    }
}

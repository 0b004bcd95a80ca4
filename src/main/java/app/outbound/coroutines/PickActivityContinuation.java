package app.outbound.coroutines;

import app.prefill.AiPrefill;

import com.obvario.wms.pda.data.model.Location;
import com.obvario.wms.pda.data.model.OutboundOrderItem;
import com.obvario.wms.pda.ui.outbound.PickActivity;

import java.util.Iterator;

/**
 * Holds the locals of prefillLocations across suspensions, including the iterator and current
 * item, so the loop resumes at the same element.
 */
public final class PickActivityContinuation extends y1.c_2 {

    public PickActivity savedActivity;

    public AiPrefill prefill;

    public Object firstValue;

    public Object secondValue;

    public Object thirdValue;

    public Location location;

    public G1.l_2 localRef;

    public Iterator iterator;

    public OutboundOrderItem item;

    public final PickActivity activity;

    public int label;

    public Object result;

    public PickActivityContinuation(PickActivity pickActivity, w1.d_2 continuation) {
        super(continuation);
        this.activity = pickActivity;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed. prefillLocations is re-entered with null and
        // this frame.
        this.label |= Integer.MIN_VALUE;
        return this.activity.prefillLocations(null, this);
    }
}

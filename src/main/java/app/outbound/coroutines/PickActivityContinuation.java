/*
 * Stores the suspended state of PickActivity.prefillLocations. The fields hold an AiPrefill, three
 * untyped values, a Location, a Ref holder, an Iterator and an OutboundOrderItem, so those objects
 * survive while the call is suspended. label and result record the resume point and the value it
 * was resumed with.
 */
package app.outbound.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.assist.AiPrefill;

import com.obvario.wms.pda.data.model.Location;
import com.obvario.wms.pda.data.model.OutboundOrderItem;
import com.obvario.wms.pda.ui.outbound.PickActivity;

import java.util.Iterator;

public final class PickActivityContinuation extends ContinuationImpl {

    public PickActivity savedActivity;

    public AiPrefill prefill;

    public Object firstValue;

    public Object secondValue;

    public Object thirdValue;

    public Location location;

    public kotlin.jvm.internal.Ref.ObjectRef localRef;

    public Iterator iterator;

    public OutboundOrderItem item;

    public final PickActivity activity;

    public int label;

    public Object result;

    public PickActivityContinuation(PickActivity pickActivity, Continuation continuation) {
        super(continuation);
        this.activity = pickActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit is added to label without clearing the lower bits, and prefillLocations is
        // re-entered with null plus this frame.
        return this.activity.prefillLocations(null, this);
    }
}

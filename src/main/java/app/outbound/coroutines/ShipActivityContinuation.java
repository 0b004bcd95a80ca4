/*
 * Stores the suspended state of ShipActivity.loadOrder, keeping a String, the resume point in
 * label and the delivered result between suspensions.
 */
package app.outbound.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.obvario.wms.pda.ui.outbound.ShipActivity;

public final class ShipActivityContinuation extends ContinuationImpl {

    public final ShipActivity activity;

    public String text;

    public int label;

    public Object result;

    public ShipActivityContinuation(ShipActivity shipActivity, Continuation continuation) {
        super(continuation);
        this.activity = shipActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the sign bit of label and calls loadOrder again with a null String and this frame.
        return ShipActivity.loadOrder(this.activity, (String)null, this);
    }
}

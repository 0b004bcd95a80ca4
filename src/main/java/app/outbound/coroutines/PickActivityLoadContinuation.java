/*
 * Stores the suspended state of PickActivity.loadOrder, keeping a String, the resume point in
 * label and the delivered result between suspensions.
 */
package app.outbound.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.obvario.wms.pda.ui.outbound.PickActivity;

public final class PickActivityLoadContinuation extends ContinuationImpl {

    public final PickActivity activity;

    public String text;

    public int label;

    public Object result;

    public PickActivityLoadContinuation(PickActivity pickActivity, Continuation continuation) {
        super(continuation);
        this.activity = pickActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadOrder with a null String and this frame after setting the sign bit of
        // label.
        return PickActivity.loadOrder(this.activity, (String)null, this);
    }
}

/*
 * Holds the suspended state of ShelveActivity.bindOrderItems between resumptions. The saved
 * activity and the result are carried across suspensions, and label tracks the step. invokeSuspend
 * stores the resumed value and re-enters bindOrderItems, passing this object as its continuation.
 */
package app.receiving;

import com.obvario.wms.pda.ui.receiving.ShelveActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShelveListContinuation extends ContinuationImpl {
    public ShelveActivity savedActivity;
    public Object result;
    public int label;

    public final ShelveActivity activity;

    public ShelveListContinuation(ShelveActivity shelveActivity, Continuation continuation) {
        super(continuation);
        this.activity = shelveActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the call as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return ShelveActivity.bindOrderItems(this.activity, null, this);
    }
}

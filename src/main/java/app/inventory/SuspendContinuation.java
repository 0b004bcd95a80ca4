/*
 * Saved state for a suspended BaseActivity.preloadData call. invokeSuspend stores the resumed
 * value in result, sets the sign bit of label, and calls preloadData again with this same object.
 */
package app.inventory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public final BaseActivity owner;
    public Object result;
    public int label;

    public SuspendContinuation(BaseActivity baseActivity, Continuation continuation) {
        super(continuation);
        this.owner = baseActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.preloadData(this);
    }
}

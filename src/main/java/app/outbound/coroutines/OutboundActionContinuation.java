/*
 * Stores the suspended state of OutboundActionActivity.loadOrder between suspension points. result
 * takes the value a resume delivers, label records where execution continues, and text keeps a
 * String alive across the suspension.
 */
package app.outbound.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.obvario.wms.pda.ui.outbound.OutboundActionActivity;

public final class OutboundActionContinuation extends ContinuationImpl {

    public final OutboundActionActivity activity;

    public String text;

    public int label;

    public Object result;

    public OutboundActionContinuation(OutboundActionActivity outboundActionActivity, Continuation continuation) {
        super(continuation);
        this.activity = outboundActionActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits. It then re-enters loadOrder
        // with a null String and this frame, so anything needed after resuming has to come from
        // this frame's fields rather than from the argument.
        this.label |= Integer.MIN_VALUE;
        return OutboundActionActivity.loadOrder(this.activity, (String)null, this);
    }
}

/*
 * Keeps the state of PendingOrderLoader.loadPendingOrders across suspension: the fields hold its
 * working values, result holds the value it resumes with, and label the resume point.
 */
package app.assist;

import com.obvario.wms.pda.data.model.Page;

import java.time.LocalDate;
import java.util.List;

public final class PageLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PendingOrderLoader loader;
    public OrderSource source;
    public LocalDate date;
    public OrderQuery query;
    public kotlin.jvm.functions.Function1 callback;
    public OrderType orderType;
    public Page page;
    public List items;
    public int count;
    public Object result;
    public int label;
    public final PendingOrderLoader owner;

    public PageLoadContinuation(PendingOrderLoader owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value first so that the re-entered call can read it from result.
        this.result = result;
        // marks the call as resumed for the state machine
        label |= 0x80000000;
        // Re-enters loadPendingOrders with null arguments and this object, so the call depends on
        // the saved fields.
        return owner.loadPendingOrders(null, null, null, null, null, this);
    }
}

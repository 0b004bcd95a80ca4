/*
 * Shared Function1 instances, one per kind, each dispatched by the switch in invoke. Kinds 0 to 3
 * extract a value from an action, a receiving order, an outbound order or a Page2. Kinds 4 to 6
 * wrap a list in a ReceiveAction, an UnshelveIntent or a PackIntent.
 */
package app.assist;

import com.obvario.wms.pda.data.model.AiRemoteAction;
import com.obvario.wms.pda.data.model.OutboundOrder;
import com.obvario.wms.pda.data.model.ReceivingOrder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.List;

// One-argument function whose behaviour is chosen by kind: picks a display key or wraps a list.
public final class OrderKeySelector extends Lambda implements Function1 {
    /**
     * Every constant passes arity 1, which matches the single argument that invoke takes.
     */
    public static final OrderKeySelector ACTION_LABEL = new OrderKeySelector(1, 0);
    public static final OrderKeySelector RECEIVING_ORDER_NO = new OrderKeySelector(1, 1);
    public static final OrderKeySelector OUTBOUND_ORDER_NO = new OrderKeySelector(1, 2);
    public static final OrderKeySelector PAGES = new OrderKeySelector(1, 3);
    public static final OrderKeySelector TO_RECEIVE_ACTION = new OrderKeySelector(1, 4);
    public static final OrderKeySelector TO_UNSHELVE_ACTION = new OrderKeySelector(1, 5);
    public static final OrderKeySelector TO_PACK_ACTION = new OrderKeySelector(1, 6);

    /**
     * Picks the switch branch in invoke; the shared constants use 0 through 6.
     */
    public final int kind;

    public OrderKeySelector(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Each branch casts first, so an argument of the wrong type throws
                // ClassCastException, while a null passes the cast and is then rejected by
                // checkNotNullParameter.
                AiRemoteAction aiRemoteAction = (AiRemoteAction) obj;
                Intrinsics.checkNotNullParameter(aiRemoteAction, "it");
                String label = aiRemoteAction.getLabel();
                // Falls back to the tool when the label is empty or only whitespace; for example,
                // a label of two spaces yields the tool value.
                return StringsKt.isBlank(label) ? aiRemoteAction.getTool() : label;

            case 1:
                ReceivingOrder receivingOrder = (ReceivingOrder) obj;
                Intrinsics.checkNotNullParameter(receivingOrder, "it");
                return receivingOrder.getOrderNo();

            case 2:
                OutboundOrder outboundOrder = (OutboundOrder) obj;
                Intrinsics.checkNotNullParameter(outboundOrder, "it");
                return outboundOrder.getOrderNo();

            case 3:
                Page2 page2 = (Page2) obj;
                Intrinsics.checkNotNullParameter(page2, "it");
                // Returns the pages field itself rather than a copy.
                return page2.pages;

            case 4:
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "it");
                return new ReceiveAction(list);

            case 5:
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(list2, "it");
                return new UnshelveIntent(list2);

            // Kind 6 lands here, as would any unknown kind, producing a PackIntent.
            default:
                List list3 = (List) obj;
                Intrinsics.checkNotNullParameter(list3, "it");
                return new PackIntent(list3);
        }
    }
}

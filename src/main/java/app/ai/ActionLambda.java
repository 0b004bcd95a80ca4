/*
 * Wraps a zero-argument callback whose behaviour is fixed by kind at construction. When invoked,
 * it casts target to the screen or dialog for that kind and casts argument to the matching order,
 * item or value. Kind 0 replaces the AI panel's input text, and kind 3 installs an error handler
 * on the pick screen. Kinds 1, 2, 4, 5 and any other value start a task through
 * BaseActivity.runWithLoadingDefaults, with a loading message and that task built from the owner
 * and the argument. Each branch returns Unit.INSTANCE.
 */
package app.ai;

import com.obvario.wms.pda.data.model.InventoryTransferItem;
import com.obvario.wms.pda.data.model.OutboundOrder;
import com.obvario.wms.pda.data.model.ReceivingOrder;
import com.obvario.wms.pda.data.model.StocktakeItem;
import com.obvario.wms.pda.ui.outbound.OutboundActionActivity;
import com.obvario.wms.pda.ui.outbound.PickActivity;
import com.obvario.wms.pda.ui.receiving.ReceiveActivity;
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity;
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity;

import app.inventory.BaseActivity;
import app.outbound.coroutines.OutboundActionFlow;
import app.outbound.coroutines.PickRevertOrder;
import app.receiving.ReceiveSuccessTask;
import app.stocktake.DeleteItemAction;
import app.transfer.DeleteTransferItemContinuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs one of several deferred actions, chosen by kind.
 */
public final class ActionLambda extends Lambda implements Function0 {

    /**
     * Must agree with the runtime types of target and argument, because invoke casts both without
     * checking them.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionLambda(Object target, int kind, Object argument) {
        // Arity 0 matches Function0, since invoke takes no parameters.
        super(0);
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            // Only the panel's input text is changed here; no loading task is started.
            case 0:
                ((AiPanelDialog) this.target).replaceInput((String) this.argument);
                return Unit.INSTANCE;
            case 1:
                OutboundActionActivity actionOwner = (OutboundActionActivity) this.target;
                // The message is read from the owner's action label at invoke time, so a label X
                // gives the text 正在X… with the current label.
                BaseActivity.runWithLoadingDefaults(
                        ((OutboundActionActivity) this.target),
                        true,
                        "正在" + ((OutboundActionActivity) this.target).action.label + "…",
                        new OutboundActionFlow(actionOwner, (OutboundOrder) this.argument, null),
                        4
                );
                return Unit.INSTANCE;
            // The order and the pick screen are handed to a PickRevertOrder task, which runs under
            // the loading wrapper.
            case 2:
                OutboundOrder order = (OutboundOrder) argument;
                PickActivity owner = (PickActivity) this.target;
                BaseActivity.runWithLoadingDefaults(
                        owner,
                        true,
                        "正在退回重拣…",
                        new PickRevertOrder(owner, order, null),
                        4
                );
                return Unit.INSTANCE;
            // The argument becomes the pick screen's errorHandler and replaces any earlier one.
            // Nothing else runs.
            case 3:
                ((PickActivity) this.target).errorHandler = (Function1) this.argument;
                return Unit.INSTANCE;
            // The receiving order and its screen go into a ReceiveSuccessTask under the loading
            // wrapper.
            case 4:
                ReceivingOrder order2 = (ReceivingOrder) this.argument;
                ReceiveActivity owner2 = (ReceiveActivity) this.target;
                BaseActivity.runWithLoadingDefaults(
                        owner2,
                        true,
                        "正在收货…",
                        new ReceiveSuccessTask(owner2, order2, null),
                        4
                );
                return Unit.INSTANCE;
            // The stocktake item is passed to DeleteItemAction together with its detail screen.
            case 5:
                StocktakeItem it = (StocktakeItem) this.argument;
                StocktakeDetailActivity owner3 = (StocktakeDetailActivity) this.target;
                BaseActivity.runWithLoadingDefaults(
                        owner3,
                        true,
                        "正在删除…",
                        new DeleteItemAction(owner3, it, null),
                        4
                );
                return Unit.INSTANCE;
            // Every kind other than 0 to 5, including negative values, ends up here and deletes a
            // transfer item.
            default:
                InventoryTransferItem item = (InventoryTransferItem) this.argument;
                InventoryTransferDetailActivity owner4 = (InventoryTransferDetailActivity) this.target;
                BaseActivity.runWithLoadingDefaults(
                        owner4,
                        true,
                        "正在删除…",
                        new DeleteTransferItemContinuation(owner4, item, null),
                        4
                );
                return Unit.INSTANCE;
        }
    }

}

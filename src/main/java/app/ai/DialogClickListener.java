/*
 * Handles a dialog button press by casting the stored target and payload according to the type
 * given at construction. Type 0 puts a text payload into the AI panel's input. Type 1 asks a
 * stocktake detail screen to confirm removing an item and passes an ActionLambda to run on
 * confirmation. Any other type starts a transfer execution on an inventory transfer detail screen.
 * The target and payload must be of the classes the type expects, or the cast fails when the
 * button is pressed.
 */
package app.ai;

import android.content.DialogInterface;

import app.inventory.BaseActivity;
import app.outbound.coroutines.ScanHandOff;
import app.request.RequestHandler;
import app.runtime.NullChecks;
import app.thread.ThreadTask;
import app.transfer.TransferExecuteAction;
import com.obvario.wms.pda.data.model.InventoryTransferItem;
import com.obvario.wms.pda.data.model.StocktakeItem;
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity;
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity;

import java.util.Collections;
import java.util.Set;

// ============================================================
// 通用对话框点击监听器
// 统一处理多个对话框按钮的点击，通过构造参数区分具体逻辑
// ============================================================
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final Object payload;
    public final int type;

    public DialogClickListener(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        Object p = payload;
        Object t = target;
        switch (type) {
            case 0: {
                AiPanelDialog ai = (AiPanelDialog) t;
                NullChecks.checkParameter("this$0", ai);
                String text = (String) p;
                NullChecks.checkParameter("$text", text);
                ai.setInputText(text);
                return;
            }
            case 1: {
                int i10 = StocktakeDetailActivity.DEFAULT_INDEX;
                StocktakeDetailActivity stActivity = (StocktakeDetailActivity) t;
                NullChecks.checkParameter("this$0", stActivity);
                StocktakeItem item = (StocktakeItem) p;
                NullChecks.checkParameter("$item", item);
                // The confirm message says only the stocktake record is removed and stock is
                // untouched. The ActionLambda carries the same activity and item for the removal
                // step.
                BaseActivity.showConfirmDialog(stActivity, "删除条目",
                    "确定从本盘点单移除该条目吗？\n（只移除盘点记录，不影响库存）",
                    null, new ActionLambda(stActivity, 5, item), 12);
                return;
            }
            default: {
                int i11 = InventoryTransferDetailActivity.defaultIndex;
                InventoryTransferDetailActivity transferActivity = (InventoryTransferDetailActivity) t;
                NullChecks.checkParameter("this$0", transferActivity);
                InventoryTransferItem item = (InventoryTransferItem) p;
                NullChecks.checkParameter("$item", item);
                // The handler is bound to the transfer activity, with a ThreadTask carrying the
                // tapped item and the same activity.
                RequestHandler requestHandler = new RequestHandler(transferActivity, null,
                    new ThreadTask(item, 3, transferActivity));
                // The hand-off is stored on the activity before request() is called, so the
                // activity already holds it when the request runs.
                transferActivity.scanFilter = new ScanHandOff(requestHandler, 2);
                // Only the item's source location is requested, as a one-element set.
                Set<Long> locationIds = Collections.singleton(item.getFromLocationId());
                NullChecks.checkExpression("singleton(...)", locationIds);
                // The request is made for that single location id, with a TransferExecuteAction
                // bound to the same activity passed alongside.
                requestHandler.request(locationIds, new TransferExecuteAction(transferActivity, 4));
                return;
            }
        }
    }
}

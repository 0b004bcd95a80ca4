/*
 * Click handler for the transfer detail screen that acts on its mode. Mode 0 opens the
 * product-spec picker. Any other mode prepares to execute the loaded order. Execution is offered
 * only for a draft order with at least one line. The confirmation lists every line and the summed
 * quantity, and confirming hands off to TransferExecuteAction kind 0.
 */
package app.transfer;

import android.view.View;

import app.ai.PageNavigator;
import app.common.CoroutineUtils;
import app.format.ItemTextLambda;
import app.inventory.BaseActivity;
import app.productspec.ProductSpecPicker;
import com.obvario.wms.pda.data.model.InventoryTransferItem;
import com.obvario.wms.pda.data.model.InventoryTransferOrder;
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity;

import java.util.Iterator;

public final class TransferDetailClickListener implements View.OnClickListener {
    public final InventoryTransferDetailActivity activity;
    public final int mode;
    public TransferDetailClickListener(InventoryTransferDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                int index = InventoryTransferDetailActivity.defaultIndex;
                InventoryTransferDetailActivity activityInstance = this.activity;
                new ProductSpecPicker(activityInstance, new PageNavigator(2, activityInstance)).showSpecDialog();
                return;
            }
            default: {
                int index = InventoryTransferDetailActivity.defaultIndex;
                InventoryTransferDetailActivity activity = this.activity;
                InventoryTransferOrder order = activity.order;
                // With no order loaded yet, the click does nothing.
                if (order != null) {
                    // The non-draft check comes before the empty-items check, so an executed order
                    // with no lines reports that it was already executed.
                    if (!order.isDraft()) {
                        CoroutineUtils.showMessage(activity, "该移库单已执行", false);
                        return;
                    } else if (activity.items.isEmpty()) {
                        CoroutineUtils.showMessage(activity, "移库单还没有明细，无法执行", true);
                        return;
                    } else {
                        Iterator it = activity.items.iterator();
                        // Example: lines with quantities 3 and 5 give a total of 8, shown as the
                        // piece count in the dialog.
                        int total = 0;
                        while (it.hasNext()) {
                            total += ((InventoryTransferItem) it.next()).getQuantity();
                        }
                        // Each line is turned into text by ItemTextLambda and joined with
                        // newlines, with no prefix or suffix. A limit of -1 means no truncation,
                        // so the ellipsis is never added.
                        String str = kotlin.collections.CollectionsKt.joinToString(activity.items, "\n", "", "", -1, "...", new ItemTextLambda(7, activity));
                        BaseActivity.showConfirmDialog(activity, "执行移库", "将立即改库存（本事务原子操作，任何一条失败整单回滚）：\n\n" + str + "\n\n合计：" + total + " 件\n\n执行后单据变终态、要改回去只能再开一张反向移库单。", "确认执行", new TransferExecuteAction(activity, 0), 8);
                        return;
                    }
                }
                return;
            }
        }
    }
}

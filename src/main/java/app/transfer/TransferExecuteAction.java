package app.transfer;

import app.inventory.BaseActivity;
import app.productspec.ProductSpecPicker;
import app.ai.PageNavigator;
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity;

/**
 * kind selects the action. 0 executes the order, 1 opens the spec picker, 2 reloads the order, 3
 * closes the activity, and any higher kind clears scanFilter.
 */
public final class TransferExecuteAction extends G1.j_2 implements F1.a_2 {
    public final int kind;
    public final InventoryTransferDetailActivity activity;
    public TransferExecuteAction(InventoryTransferDetailActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        InventoryTransferDetailActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Reached from the confirm button of the execute dialog in
                // TransferDetailClickListener.
                BaseActivity.runWithLoadingDefaults(activity, true, "正在执行移库…", new ExecuteTransferContinuation(activity, null), 4);
                return s1.g_2.b;
            case 1: {
                int index = InventoryTransferDetailActivity.defaultIndex;
                InventoryTransferDetailActivity activityObj = activity;
                new ProductSpecPicker(activityObj, new PageNavigator(2, activityObj)).showSpecDialog();
                return s1.g_2.b;
            }
            case 2: {
                int index = InventoryTransferDetailActivity.defaultIndex;
                InventoryTransferDetailActivity activityObj2 = activity;
                activityObj2.loadOrder(true);
                return s1.g_2.b;
            }
            case 3:
                activity.finish();
                return s1.g_2.b;
            // kind 4 and every other unlisted kind do the same thing.
            case 4:
                activity.scanFilter = null;
                return s1.g_2.b;
            default:
                activity.scanFilter = null;
                return s1.g_2.b;
        }
    }
}

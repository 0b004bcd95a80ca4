/*
 * Zero-argument callback for the transfer detail screen that acts on the kind fixed at
 * construction. Kind 0 executes the transfer under a loading indicator. Kind 1 opens the
 * product-spec picker, kind 2 reloads the order, kind 3 closes the screen, and any other kind
 * clears the scan filter. TransferDetailClickListener supplies kind 0 as its execute dialog's
 * confirm action.
 */
package app.transfer;

import app.inventory.BaseActivity;
import app.productspec.ProductSpecPicker;
import app.ai.PageNavigator;
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransferExecuteAction extends Lambda implements Function0 {
    public final int kind;
    public final InventoryTransferDetailActivity activity;
    public TransferExecuteAction(InventoryTransferDetailActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        InventoryTransferDetailActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Execution runs in ExecuteTransferContinuation, built without a parent
                // continuation and started by the loading helper.
                BaseActivity.runWithLoadingDefaults(activity, true, "正在执行移库…", new ExecuteTransferContinuation(activity, null), 4);
                return Unit.INSTANCE;
            case 1: {
                int index = InventoryTransferDetailActivity.defaultIndex;
                InventoryTransferDetailActivity activityObj = activity;
                new ProductSpecPicker(activityObj, new PageNavigator(2, activityObj)).showSpecDialog();
                return Unit.INSTANCE;
            }
            case 2: {
                int index = InventoryTransferDetailActivity.defaultIndex;
                InventoryTransferDetailActivity activityObj2 = activity;
                activityObj2.loadOrder(true);
                return Unit.INSTANCE;
            }
            case 3:
                activity.finish();
                return Unit.INSTANCE;
            // Kind 4 and the default branch behave the same, both clearing scanFilter.
            case 4:
                activity.scanFilter = null;
                return Unit.INSTANCE;
            default:
                activity.scanFilter = null;
                return Unit.INSTANCE;
        }
    }
}

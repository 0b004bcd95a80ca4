/*
 * Zero-argument callback for the inventory-transfer screen that acts on the kind fixed at
 * construction. Kind 1 asks the user to confirm creating an empty draft transfer order, kind 0
 * runs that creation under a loading indicator, and any other kind closes the activity.
 */
package app.transfer;

import app.inventory.BaseActivity;
import com.obvario.wms.pda.ui.transfer.InventoryTransferActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransferCreateAction extends Lambda implements Function0 {
    public final int kind;
    public final InventoryTransferActivity activity;
    public TransferCreateAction(InventoryTransferActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        InventoryTransferActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Creation runs in CreateTransferContinuation, built without a parent continuation
                // and started by the loading helper.
                BaseActivity.runWithLoadingDefaults(activity, true, "正在创建移库单…", new CreateTransferContinuation(activity, null), 4);
                return Unit.INSTANCE;
            case 1:
                int index = InventoryTransferActivity.defaultIndex;
                InventoryTransferActivity activityObj = activity;
                // The confirm action is a new instance of this class with kind 0, so confirming
                // re-enters invoke at case 0.
                BaseActivity.showConfirmDialog(activityObj, "新建空移库单", "将创建一张「空」移库单（草稿状态）。\n\n之后扫商品码 → 选源储位 → 选目标储位 → 填数量，累加明细后点「执行」才会真正改库存。\n草稿单可保留，不执行不会改动库存。", null, new TransferCreateAction(activityObj, 0), 12);
                return Unit.INSTANCE;
            default:
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}

/*
 * Callback run with the Location picked in the location dialog, where mode decides what changes.
 * Mode 2 adds an allocation to a shelving row and refreshes the row and page totals. Mode 3 saves
 * a transfer item's new target location under a loading message. Any other mode does nothing.
 * target and activity are cast to the types each mode expects, so a mismatch throws
 * ClassCastException.
 */
package app.thread;

import com.obvario.wms.pda.data.model.Location;
import com.obvario.wms.pda.ui.receiving.ShelveActivity;
import com.obvario.wms.pda.data.model.InventoryTransferItem;
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity;

import app.inventory.BaseActivity;
import app.transfer.UpdateTargetLocationAction;

import app.receiving.LocationAllocation;
import app.receiving.ShelveItemPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 储位选择弹窗选中储位后的回调。mode 2：上架明细行 target 加一条储位行，数量预填为还差的件数。
 */
public final class ThreadTask extends Lambda implements Function1 {
    public final Object target;
    public final int mode;
    public final Object activity;

    public ThreadTask(Object target, int mode, Object activity) {
        super(1);
        this.target = target;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Location location = (Location) obj;
        switch (this.mode) {
            case 2: {
                ShelveItemPresenter row = (ShelveItemPresenter) this.target;
                ShelveActivity shelveActivity = (ShelveActivity) this.activity;
                // Example: with 10 remaining and 7 allocated, the gap is 3. With 12 allocated it
                // is max(0, -2) = 0, never negative.
                int gap = Math.max(0, row.item.getRemaining() - row.getTotalQuantity());
                row.allocations.add(new LocationAllocation(location, gap));
                // Rows are redrawn first, then the row summary, then the page summary, so both
                // totals include the new allocation.
                row.renderRows(shelveActivity.getLayoutInflater());
                row.updateSummary();
                shelveActivity.updateSummary();
                return Unit.INSTANCE;
            }
            case 3: {
                // 移库明细改目标储位
                InventoryTransferItem item = (InventoryTransferItem) this.target;
                InventoryTransferDetailActivity transferActivity = (InventoryTransferDetailActivity) this.activity;
                BaseActivity.runWithLoadingDefaults(transferActivity, true, "正在保存…",
                        new UpdateTargetLocationAction(transferActivity, item, location.getId(), null), 4);
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}

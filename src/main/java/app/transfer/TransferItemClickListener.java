/*
 * Click handler bound to one transfer line on the detail screen that acts on its mode. Mode 0
 * edits the line when the loaded order is still a draft: it shows a dialog with a numeric field
 * holding the current quantity, titled with the source and target location codes. In that dialog a
 * neutral button leads to changing the target location. Any other mode asks for confirmation
 * before removing the line, passing the removal to ActionLambda with this item.
 */
package app.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ai.ActionLambda;
import app.ai.DialogClickListener;
import app.common.CoroutineUtils;
import app.inventory.BaseActivity;
import app.location.LocationCache;
import app.receiving.ActionClickListener;
import com.obvario.wms.pda.data.model.InventoryTransferItem;
import com.obvario.wms.pda.data.model.InventoryTransferOrder;
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity;

public final class TransferItemClickListener implements View.OnClickListener {
    public final int mode;
    public final InventoryTransferDetailActivity activity;
    public final InventoryTransferItem item;
    public TransferItemClickListener(InventoryTransferDetailActivity activity, InventoryTransferItem item, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                int index = InventoryTransferDetailActivity.defaultIndex;
                InventoryTransferDetailActivity activity = this.activity;
                InventoryTransferItem item = this.item;
                InventoryTransferOrder order = activity.order;
                // Nothing happens while no order is loaded, and an executed order is refused with
                // a message before any dialog is built.
                if (order != null) {
                    if (!order.isDraft()) {
                        CoroutineUtils.showMessage(activity, "已执行的移库单不能再改", true);
                        return;
                    }
                    FrameLayout layout = new FrameLayout(activity);
                    // Padding is in pixels and keeps the field clear of the dialog's edges.
                    layout.setPadding(52, 24, 52, 0);
                    TextView input = new EditText(activity);
                    // Input type 2 is the number class, so the keyboard offers digits.
                    input.setInputType(2);
                    input.setText(String.valueOf(item.getQuantity()));
                    input.setHint("新数量");
                    input.setTextSize(16.0f);
                    layout.addView(input);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    LocationCache cache = LocationCache.INSTANCE;
                    String code = LocationCache.locationCodeById(item.getFromLocationId());
                    // The source and target location codes are shown.
                    String message = "修改移库数量\n" + code + " → " + LocationCache.locationCodeById(item.getToLocationId());
                    builder.setTitle(message);
                    builder.setView(layout);
                    // The positive button gets no listener here. A handler set later through
                    // getButton replaces the default dismiss-on-click, so the dialog stays open
                    // unless that handler closes it.
                    builder.setPositiveButton("保存", null);
                    builder.setNegativeButton("取消", null);
                    DialogClickListener neutralListener = new DialogClickListener(activity, 2, item);
                    builder.setNeutralButton("改目标储位", neutralListener);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // getButton only returns the button once the dialog is shown, so this must
                    // follow dialog.show(). The handler receives the field, the dialog and the
                    // item so it can read the new quantity.
                    ActionClickListener listener = new ActionClickListener(input, activity, dialog, item, 2);
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(listener);
                    return;
                }
                return;
            }
            default: {
                int index = InventoryTransferDetailActivity.defaultIndex;
                InventoryTransferDetailActivity activityObj = this.activity;
                InventoryTransferItem item2 = this.item;
                // The message states that deleting a line leaves stock untouched, since only
                // execution changes inventory.
                BaseActivity.showConfirmDialog(activityObj, "删除明细", "确定从本移库单移除该明细吗？\n（库存从未被改过，删除不影响库存）", null, new ActionLambda(activityObj, 6, item2), 12);
                return;
            }
        }
    }
}

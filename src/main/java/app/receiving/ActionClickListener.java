/*
 * Handles a click in one of three ways, chosen by mode. Mode 0 removes a location allocation from
 * a shelving line, then redraws that line and its activity. Mode 1 checks a stocktake count typed
 * in a dialog and saves it. Any other mode checks a transfer quantity and saves it. The four
 * untyped fields hold the values each mode captures, so the constructor's argument order must
 * match the casts in onClick. A valid input dismisses the dialog before the save runs under
 * BaseActivity.runWithLoadingDefaults$default; a rejected input shows a toast and leaves the
 * dialog open.
 */
package app.receiving;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.inventory.BaseActivity;
import app.stocktake.ApplyCountAction;
import app.transfer.UpdateQuantityAction;

import com.obvario.wms.pda.data.model.InventoryTransferItem;
import com.obvario.wms.pda.data.model.StocktakeItem;
import com.obvario.wms.pda.ui.receiving.ShelveActivity;
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity;
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import util.ViewUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 and 1 are handled explicitly, and every other value falls
     * through to the transfer-quantity branch.
     */
    public final int mode;

    /**
     * The values a mode captured, cast in onClick. For mode 0, input is the ShelveRow, host the
     * LocationAllocation to remove, dialog the LayoutInflater and item the ShelveActivity. For the
     * other modes they are the EditText, the activity, the AlertDialog and the item.
     */
    public final Object input;
    public final Object host;
    public final Object dialog;
    public final Object item;

    public ActionClickListener(Object object, Object object2, Object object3, Object object4, int n) {
        this.mode = n;
        this.input = object;
        this.host = object2;
        this.dialog = object3;
        this.item = object4;
    }

    @Override
    public final void onClick(View view) {
        String string;
        int n;
        int n2 = this.mode;
        Object object = this.item;
        Object object2 = this.dialog;
        Object object3 = this.host;
        Object object4 = this.input;
        switch (n2) {
            case 0: {
                ShelveRow shelveRow = (ShelveRow) object4;
                Intrinsics.checkNotNullParameter(shelveRow, "this$0");
                LocationAllocation locationAllocation = (LocationAllocation) object3;
                Intrinsics.checkNotNullParameter(locationAllocation, "$allocation");
                LayoutInflater layoutInflater = (LayoutInflater) object2;
                Intrinsics.checkNotNullParameter(layoutInflater, "$inflater");
                ShelveActivity shelveActivity = (ShelveActivity) object;
                Intrinsics.checkNotNullParameter(shelveActivity, "this$1");
                // LocationAllocation defines no equals, so remove drops this exact instance. The
                // line's rows and balance are then rebuilt from the shorter list, before the
                // activity refreshes its own summary and state.
                shelveRow.allocations.remove(locationAllocation);
                shelveRow.renderRows(layoutInflater);
                shelveRow.updateSummary();
                n = ShelveActivity.DEFAULT_INDEX;
                shelveActivity.updateSummary();
                shelveActivity.refreshState();
                return;
            }
            case 1: {
                n = StocktakeDetailActivity.DEFAULT_INDEX;
                EditText editText = (EditText) object4;
                Intrinsics.checkNotNullParameter(editText, "$input");
                StocktakeDetailActivity stocktakeDetailActivity = (StocktakeDetailActivity) object3;
                Intrinsics.checkNotNullParameter(stocktakeDetailActivity, "this$0");
                AlertDialog alertDialog = (AlertDialog) object2;
                Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
                StocktakeItem stocktakeItem = (StocktakeItem) object;
                Intrinsics.checkNotNullParameter(stocktakeItem, "$item");
                Editable editable = editText.getText();
                // A null Editable becomes an empty string; otherwise surrounding whitespace is
                // trimmed, so "  12 " parses as 12.
                String string2 = editable != null ? editable.toString() : null;
                if (string2 == null) {
                    string2 = "";
                } else {
                    string2 = StringsKt.trim((CharSequence) string2).toString();
                }
                // An empty input clears the count; otherwise it must be a non-negative number
                Integer n3 = string2.length() == 0 ? null : StringsKt.toIntOrNull(string2);
                // Non-empty text that doesn't parse gives the first message, for example "1a", or
                // a number beyond Int range, because toIntOrNull returns null on overflow. A
                // negative value such as -3 gives the second message. Empty text or a value of 0
                // or more gives null and goes on to save.
                String string3 = string2.length() > 0 && n3 == null ? "\u8bf7\u8f93\u5165\u6709\u6548\u6570\u5b57" : (n3 != null && n3.intValue() < 0 ? "\u6570\u91cf\u4e0d\u80fd\u4e3a\u8d1f\u6570" : null);
                if (string3 != null) {
                    ViewUtils.showToast(stocktakeDetailActivity, string3, false);
                    return;
                }
                // Only valid input gets here, and n3 is handed to ApplyCountAction as it is, null
                // included.
                alertDialog.dismiss();
                BaseActivity.runWithLoadingDefaults$default(stocktakeDetailActivity, true, "\u6b63\u5728\u4fdd\u5b58\u2026", new ApplyCountAction(stocktakeDetailActivity, n3, stocktakeItem, null), 4);
                return;
            }
        }
        n = InventoryTransferDetailActivity.defaultIndex;
        EditText editText = (EditText) object4;
        Intrinsics.checkNotNullParameter(editText, "$qtyEdit");
        InventoryTransferDetailActivity inventoryTransferDetailActivity = (InventoryTransferDetailActivity) object3;
        Intrinsics.checkNotNullParameter(inventoryTransferDetailActivity, "this$0");
        AlertDialog alertDialog = (AlertDialog) object2;
        Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
        InventoryTransferItem inventoryTransferItem = (InventoryTransferItem) object;
        Intrinsics.checkNotNullParameter(inventoryTransferItem, "$item");
        Editable editable = editText.getText();
        string = editable != null ? editable.toString() : null;
        // Trimmed as in mode 1, but here an empty field parses to null and is rejected rather than
        // accepted.
        string = string == null ? "" : StringsKt.trim((CharSequence) string).toString();
        Integer n4 = StringsKt.toIntOrNull(string);
        // Only strictly positive values are saved: "0", "-2", "" or "abc" all reach the toast
        // below, and the dialog stays open.
        if (n4 != null && n4 > 0) {
            alertDialog.dismiss();
            BaseActivity.runWithLoadingDefaults$default(inventoryTransferDetailActivity, true, "\u6b63\u5728\u4fdd\u5b58\u2026", new UpdateQuantityAction(inventoryTransferDetailActivity, inventoryTransferItem, (int) n4, null), 4);
            return;
        }
        ViewUtils.showToast(inventoryTransferDetailActivity, "\u8bf7\u8f93\u5165\u6709\u6548\u6b63\u6574\u6570", false);
    }
}

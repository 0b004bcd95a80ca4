/*
 * Lets a scanned reference open one of the inventory transfer orders held in the orders field.
 * createBinding resolves the inflated layout's required views, and setupViews fills the top bar
 * with a title from string resources and wires the scan hint and button. onResume runs a
 * LoadTransferOrdersContinuation through runWithLoadingDefaults, and onCodeScanned searches orders
 * and passes a match's id to openDetail, which starts InventoryTransferDetailActivity.
 */
package com.obvario.wms.pda.ui.transfer;

import app.inventory.BaseActivity;
import app.inventory.ScanActivity;
import listener.Dispatcher;
import scanrow.ScanRowBinding;
import app.transfer.LoadTransferOrdersContinuation;
import app.transfer.TransferCreateAction;

import kotlin.text.StringsKt;

import topbar.UserSession;

import util.CoroutineUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.TransferListBinding;

import com.google.android.material.button.MaterialButton;
import com.obvario.wms.pda.data.model.InventoryTransferOrder;

import java.util.Iterator;
import java.util.List;

import java.util.Collections;
import java.util.Objects;

/**
 * Inventory transfer list screen. A scanned reference number opens the matching transfer's detail.
 */
public final class InventoryTransferActivity extends ScanActivity<TransferListBinding> {
    public static final int RESERVED = 0;
    public static final int defaultIndex = 0;
    /**
     * Empty until replaced, so early scans fall through to the not-found message.
     */
    public List<InventoryTransferOrder> orders = Collections.emptyList();
    /**
     * Cleared on the first onResume, so only that call passes true.
     */
    public boolean firstLoad = true;

    @Override
    public final TransferListBinding createBinding(LayoutInflater layoutInflater) {
        // Inflated without a parent; the root view is cast to LinearLayout when the binding is
        // built.
        View view = layoutInflater.inflate(2131427357, null, false);
        // Each lookup sets missingId first, so the first view found missing in this fixed order is
        // the one named in the NullPointerException.
        int missingId = 2131230825;
        MaterialButton button = (MaterialButton) CoroutineUtils.findChildViewById(view, 2131230825);
        if (button != null) {
            missingId = 2131231011;
            LinearLayout layout = (LinearLayout) CoroutineUtils.findChildViewById(view, 2131231011);
            if (layout != null) {
                missingId = 2131231158;
                View scanRowView = CoroutineUtils.findChildViewById(view, 2131231158);
                if (scanRowView != null) {
                    ScanRowBinding scanRow = ScanRowBinding.bind(scanRowView);
                    missingId = 2131231263;
                    View topBarView = CoroutineUtils.findChildViewById(view, 2131231263);
                    if (topBarView != null) {
                        UserSession topBar = UserSession.bind(topBarView);
                        missingId = 2131231294;
                        TextView firstTextView = (TextView) CoroutineUtils.findChildViewById(view, 2131231294);
                        if (firstTextView != null) {
                            missingId = 2131231318;
                            TextView secondTextView = (TextView) CoroutineUtils.findChildViewById(view, 2131231318);
                            if (secondTextView != null) {
                                return new TransferListBinding((LinearLayout) view, button, layout, scanRow, topBar, firstTextView, secondTextView);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final String getPrompt() {
        return "\u626b\u63cf\u79fb\u5e93\u5355\u53f7";
    }

    @Override
    public final EditText getInputField() {
        // The input field and camera button belong to the nested scan row binding.
        EditText extra = (EditText) ((TransferListBinding) getBinding()).scanRow.etScan;
        return extra;
    }

    @Override
    public final ImageButton getScanButton() {
        ImageButton payload = (ImageButton) ((TransferListBinding) getBinding()).scanRow.btnCamera;
        return payload;
    }

    @Override
    public final void setupViews(Bundle bundle) {
        UserSession userSession = ((TransferListBinding) getBinding()).topBar;
        // The title comes from a string resource, while the action label is an inline string.
        String string = getString(2131755144);
        int i = 1;
        // The two TransferCreateAction instances differ only in their int argument.
        CoroutineUtils.setupTopBar(userSession, string, "\u65b0\u5efa", new TransferCreateAction(this, i), new TransferCreateAction(this, 2));
        ((EditText) ((TransferListBinding) getBinding()).scanRow.etScan).setHint("\u626b\u63cf\u79fb\u5e93\u5355\u53f7");
        TransferListBinding transferListBinding = (TransferListBinding) getBinding();
        Dispatcher dispatcher = new Dispatcher(13, this);
        transferListBinding.button.setOnClickListener(dispatcher);
    }

    @Override
    public final void onCodeScanned(String str) {
        Object match;
        Object suffixMatch;
        // Exact reference match first, then a case-insensitive suffix match.
        Iterator it = this.orders.iterator();
        // Exact pass: the first order in list order whose reference equals the code;
        // Objects.equals tolerates null references.
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            if (Objects.equals(((InventoryTransferOrder) match).getReferenceNo(), str)) {
                break;
            }
        }
        InventoryTransferOrder inventoryTransferOrder = (InventoryTransferOrder) match;
        if (inventoryTransferOrder == null) {
            // Fallback pass, reached only with no exact hit: null and blank references are
            // skipped, and the first reference containing the code anywhere, case ignored, wins.
            // Scanning "tr-17" finds no exact "TR-17" and matches whichever of "TR-170" or "TR-17"
            // comes first in the list. An empty code matches the first non-blank reference.
            Iterator suffixIterator = this.orders.iterator();
            while (true) {
                if (!suffixIterator.hasNext()) {
                    suffixMatch = null;
                    break;
                }
                suffixMatch = suffixIterator.next();
                InventoryTransferOrder candidate = (InventoryTransferOrder) suffixMatch;
                String referenceNo = candidate.getReferenceNo();
                if (referenceNo != null && !StringsKt.isBlank(referenceNo) && StringsKt.contains(candidate.getReferenceNo(), str, true)) {
                    break;
                }
            }
            inventoryTransferOrder = (InventoryTransferOrder) suffixMatch;
        }
        if (inventoryTransferOrder == null) {
            CoroutineUtils.showMessage(this, "\u672a\u627e\u5230\u79fb\u5e93\u5355\uff1a" + str + "\n\u53ef\u5728\u4e0b\u65b9\u5217\u8868\u4e2d\u9009\u62e9\uff0c\u6216\u70b9\u53f3\u4e0a\u89d2\u65b0\u5efa", true);
        } else {
            openDetail(inventoryTransferOrder.getId());
        }
    }

    public final void openDetail(long id) {
        // The id is put as a long extra under "extra_transfer_id", the key a receiver must read
        // with the same type.
        Intent putExtra = new Intent(this, InventoryTransferDetailActivity.class).putExtra("extra_transfer_id", id);
        startActivity(putExtra);
    }

    /** 同 openDetail（列表行与 AI 跳转用这两个名字）。 */
    public final void open(long id) {
        openDetail(id);
    }

    /**
     * Another alias that forwards the id to openDetail unchanged.
     */
    public final void openOrder(long id) {
        openDetail(id);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Captured before clearing, so the first resume passes true and every later one, including
        // a return from the detail screen, passes false.
        boolean wasFirstLoad = this.firstLoad;
        this.firstLoad = false;
        BaseActivity.runWithLoadingDefaults(this, wasFirstLoad, "\u6b63\u5728\u52a0\u8f7d\u79fb\u5e93\u5355\u2026", new LoadTransferOrdersContinuation(this, null), 4);
    }
}

/*
 * Lets a scanned code open one of the stocktake orders held in the orders field. createBinding
 * resolves the required child views of the inflated layout, and setupViews wires the top bar, the
 * scan hint and the bottom button. onResume runs an OrderListRenderer through
 * runWithLoadingDefaults with a loading message, and onCodeScanned searches orders for a match and
 * hands its id to openDetail, which starts StocktakeDetailActivity.
 */
package com.obvario.wms.pda.ui.stocktake;

import app.inventory.BaseActivity;
import app.inventory.ScanActivity;
import listener.Dispatcher;
import scanrow.ScanRowBinding;
import app.stocktake.OrderListRenderer;
import app.stocktake.StocktakeCreateAction;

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

import databinding.StocktakeBinding;

import com.google.android.material.button.MaterialButton;
import com.obvario.wms.pda.data.model.StocktakeOrder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Stocktake order list screen. A scanned order number opens the matching stocktake's detail.
 */
public final class StocktakeActivity extends ScanActivity<StocktakeBinding> {
    public static final int RESERVED = 0;
    public static final int defaultIndex = 0;
    /**
     * Starts empty, so a scan before anything replaces it finds no match and shows the not-found
     * message.
     */
    public List<StocktakeOrder> orders = Collections.emptyList();
    /**
     * True only until the first onResume, which passes it on to runWithLoadingDefaults.
     */
    public boolean firstLoad = true;

    @Override
    public final StocktakeBinding createBinding(LayoutInflater layoutInflater) {
        // Inflates without a parent; the result becomes the binding's root LinearLayout.
        View view = layoutInflater.inflate(2131427368, null, false);
        // missingId always holds the id being looked up, so when any lookup returns null the
        // exception names exactly that view; the checks run in a fixed order and the first missing
        // view wins.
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
                                return new StocktakeBinding((LinearLayout) view, button, layout, scanRow, topBar, firstTextView, secondTextView);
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
        return "\u626b\u63cf\u76d8\u70b9\u5355\u53f7";
    }

    @Override
    public final EditText getInputField() {
        // The input field and camera button both come from the nested scan row binding built in
        // createBinding.
        EditText extra = (EditText) ((StocktakeBinding) getBinding()).scanRow.etScan;
        return extra;
    }

    @Override
    public final ImageButton getScanButton() {
        ImageButton payload = (ImageButton) ((StocktakeBinding) getBinding()).scanRow.btnCamera;
        return payload;
    }

    @Override
    public final void setupViews(Bundle bundle) {
        UserSession userSession = ((StocktakeBinding) getBinding()).topBar;
        int i = 1;
        // Two StocktakeCreateAction instances that differ only in their int argument become the
        // top bar's two actions.
        CoroutineUtils.setupTopBar(userSession, "\u76d8\u70b9", "\u65b0\u5efa", new StocktakeCreateAction(this, i), new StocktakeCreateAction(this, 2));
        ((EditText) ((StocktakeBinding) getBinding()).scanRow.etScan).setHint("\u626b\u63cf\u76d8\u70b9\u5355\u53f7");
        StocktakeBinding stocktakeBinding = (StocktakeBinding) getBinding();
        Dispatcher dispatcher = new Dispatcher(11, this);
        stocktakeBinding.button.setOnClickListener(dispatcher);
    }

    @Override
    public final void onCodeScanned(String str) {
        Object match;
        Object suffixMatch;
        // Exact reference match first, then a case-insensitive suffix match.
        Iterator it = this.orders.iterator();
        // First pass: the first order in list order whose reference equals the code exactly;
        // Objects.equals lets a null reference simply fail to match.
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            if (Objects.equals(((StocktakeOrder) match).getReferenceNo(), str)) {
                break;
            }
        }
        StocktakeOrder stocktakeOrder = (StocktakeOrder) match;
        if (stocktakeOrder == null) {
            // Runs only without an exact hit: it skips null or blank references and accepts the
            // first whose reference contains the code anywhere, ignoring case, so scanning "0042"
            // or "st-0042" opens an order with "ST-0042". An empty code is contained in every
            // non-blank reference and picks the first such order.
            Iterator suffixIterator = this.orders.iterator();
            while (true) {
                if (!suffixIterator.hasNext()) {
                    suffixMatch = null;
                    break;
                }
                suffixMatch = suffixIterator.next();
                StocktakeOrder candidate = (StocktakeOrder) suffixMatch;
                String referenceNo = candidate.getReferenceNo();
                if (referenceNo != null && !StringsKt.isBlank(referenceNo) && StringsKt.contains(candidate.getReferenceNo(), str, true)) {
                    break;
                }
            }
            stocktakeOrder = (StocktakeOrder) suffixMatch;
        }
        if (stocktakeOrder == null) {
            CoroutineUtils.showMessage(this, "\u672a\u627e\u5230\u76d8\u70b9\u5355\uff1a" + str + "\n\u53ef\u5728\u4e0b\u65b9\u5217\u8868\u4e2d\u9009\u62e9\uff0c\u6216\u70b9\u53f3\u4e0a\u89d2\u65b0\u5efa", true);
        } else {
            openDetail(stocktakeOrder.getId());
        }
    }

    /** 同 openDetail */
    public final void openOrder(long id) {
        openDetail(id);
    }

    public final void openDetail(long id) {
        // The id travels as a long extra under "extra_stocktake_id"; a receiver reading it must
        // use the same key and type.
        Intent putExtra = new Intent(this, StocktakeDetailActivity.class).putExtra("extra_stocktake_id", id);
        startActivity(putExtra);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Read before clearing, so only the first resume passes true; later resumes, such as
        // returning from the detail screen, pass false.
        boolean wasFirstLoad = this.firstLoad;
        this.firstLoad = false;
        BaseActivity.runWithLoadingDefaults(this, wasFirstLoad, "\u6b63\u5728\u52a0\u8f7d\u76d8\u70b9\u5355\u2026", new OrderListRenderer(this, null), 4);
    }
}

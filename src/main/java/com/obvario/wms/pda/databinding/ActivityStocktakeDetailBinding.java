/*
 * Binds the stocktake detail layout by hand. inflate builds the view tree without a parent, and
 * the private constructor looks up each view by id, wrapping the top bar and scan bar in their own
 * bindings. An id missing from the layout leaves its field null. Callers attach getRoot to the
 * screen themselves.
 */
package com.obvario.wms.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

import scanrow.ScanRowBinding;
import topbar.TopBarBinding;

/** 盘点明细页（layout activity_stocktake_detail） */
public final class ActivityStocktakeDetailBinding implements ViewBinding {
    public final LinearLayout root;
    public final TopBarBinding topBar;
    public final ScanRowBinding scanBar;
    public final Button btnFinish;
    public final TextView tvStnNo, tvStatus, tvStats, tvPostedInfo, tvHint, tvNoItems, tvActionHint, tvDiffSummary;
    public final LinearLayout llItems;
    public final View bottomBar;

    private ActivityStocktakeDetailBinding(View v) {
        // The layout's root must be a LinearLayout, or this cast throws.
        root = (LinearLayout) v;
        // The nested bindings receive the included views found by id.
        topBar = TopBarBinding.bind(v.findViewById(R.id.topBar));
        scanBar = ScanRowBinding.bind(v.findViewById(R.id.scanBar));
        btnFinish = v.findViewById(R.id.btnFinish);
        tvStnNo = v.findViewById(R.id.tvStnNo);
        tvStatus = v.findViewById(R.id.tvStatus);
        tvStats = v.findViewById(R.id.tvStats);
        tvPostedInfo = v.findViewById(R.id.tvPostedInfo);
        tvHint = v.findViewById(R.id.tvHint);
        tvNoItems = v.findViewById(R.id.tvNoItems);
        tvActionHint = v.findViewById(R.id.tvActionHint);
        tvDiffSummary = v.findViewById(R.id.tvDiffSummary);
        llItems = v.findViewById(R.id.llItems);
        bottomBar = v.findViewById(R.id.bottomBar);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityStocktakeDetailBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false returns the inflated root itself, which the constructor
        // then searches.
        return new ActivityStocktakeDetailBinding(inflater.inflate(R.layout.activity_stocktake_detail, null, false));
    }
}

/*
 * Binds the outbound action screen in one pass. inflate builds the layout with no parent. The
 * constructor wraps the included top bar and scan row in their own bindings, so callers reach
 * those children through them. It also finds the empty-state and content groups, the bottom bar,
 * the order header texts, the item container and the action button once. Each field is final, so a
 * binding matches exactly one inflated view tree, and a fresh screen needs a new inflate.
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

/** 下架 / 打包页（layout activity_outbound_action） */
public final class OutboundActivityBinding implements ViewBinding {
    public final LinearLayout root;
    public final TopBarBinding topBar;
    public final ScanRowBinding scanBar;
    /**
     * These three are kept as plain View, which leaves their concrete layout type open; only View
     * methods such as visibility are reachable through them.
     */
    public final View emptyState, contentGroup, bottomBar;
    public final TextView tvEmptyTitle, tvEmptyHint, tvOrderNo, tvOrderType, tvStatus, tvFlowHint, tvConsignee,
            tvAddress, tvExpress, tvSummary, tvActionHint;
    /**
     * findViewById returns null rather than throwing for an id the layout lacks, so any field here
     * can be null if the layout drops its id.
     */
    public final LinearLayout itemsContainer;
    public final Button btnAction;

    private OutboundActivityBinding(View v) {
        root = (LinearLayout) v;
        // The lookup returns the root of the included top bar, which bind wraps; the include in
        // the layout must carry the id topBar, or bind receives null.
        topBar = TopBarBinding.bind(v.findViewById(R.id.topBar));
        scanBar = ScanRowBinding.bind(v.findViewById(R.id.scanBar));
        emptyState = v.findViewById(R.id.emptyState);
        contentGroup = v.findViewById(R.id.contentGroup);
        bottomBar = v.findViewById(R.id.bottomBar);
        tvEmptyTitle = v.findViewById(R.id.tvEmptyTitle);
        tvEmptyHint = v.findViewById(R.id.tvEmptyHint);
        tvOrderNo = v.findViewById(R.id.tvOrderNo);
        tvOrderType = v.findViewById(R.id.tvOrderType);
        tvStatus = v.findViewById(R.id.tvStatus);
        tvFlowHint = v.findViewById(R.id.tvFlowHint);
        tvConsignee = v.findViewById(R.id.tvConsignee);
        tvAddress = v.findViewById(R.id.tvAddress);
        tvExpress = v.findViewById(R.id.tvExpress);
        tvSummary = v.findViewById(R.id.tvSummary);
        tvActionHint = v.findViewById(R.id.tvActionHint);
        itemsContainer = v.findViewById(R.id.itemsContainer);
        btnAction = v.findViewById(R.id.btnAction);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static OutboundActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, inflate returns the layout's own root, so the
        // constructor's LinearLayout cast applies to it. The root's layout_ attributes are not
        // resolved here because no parent is given.
        return new OutboundActivityBinding(inflater.inflate(R.layout.activity_outbound_action, null, false));
    }
}

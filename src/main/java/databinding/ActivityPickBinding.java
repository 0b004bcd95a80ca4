/*
 * Binds the pick screen's views in one pass. inflate builds the layout without a parent. The
 * private constructor wraps the included top bar and scan row, then finds the empty-state and
 * content groups, the bottom bar, the order header texts, the progress text and indicator, the
 * line container, and the revert and confirm buttons. Each field is final, so one binding serves
 * exactly one inflated tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.obvario.wms.pda.R;

import scanrow.ScanRowBinding;
import topbar.TopBarBinding;

/** 拣货页（layout activity_pick） */
public final class ActivityPickBinding implements ViewBinding {
    public final LinearLayout root;
    public final TopBarBinding topBar;
    public final ScanRowBinding scanBar;
    public final View emptyState, contentGroup, bottomBar;
    public final TextView titleText, subtitleText, orderNoText, typeChip, flowText, statusText, consigneeText,
            addressText, progressText, tvActionHint;
    /**
     * The lookup's result is cast to LinearProgressIndicator at assignment, so a different widget
     * under this id fails with ClassCastException when the binding is built.
     */
    public final LinearProgressIndicator progressIndicator;
    public final LinearLayout itemContainer;
    public final Button btnRevert, confirmButton;

    private ActivityPickBinding(View v) {
        root = (LinearLayout) v;
        // bind receives the root of the include; the include tag must carry the id topBar for the
        // lookup to find it, or bind gets null.
        topBar = TopBarBinding.bind(v.findViewById(R.id.topBar));
        scanBar = ScanRowBinding.bind(v.findViewById(R.id.scanBar));
        emptyState = v.findViewById(R.id.emptyState);
        contentGroup = v.findViewById(R.id.contentGroup);
        bottomBar = v.findViewById(R.id.bottomBar);
        titleText = v.findViewById(R.id.titleText);
        subtitleText = v.findViewById(R.id.subtitleText);
        orderNoText = v.findViewById(R.id.orderNoText);
        typeChip = v.findViewById(R.id.typeChip);
        flowText = v.findViewById(R.id.flowText);
        statusText = v.findViewById(R.id.statusText);
        consigneeText = v.findViewById(R.id.consigneeText);
        addressText = v.findViewById(R.id.addressText);
        progressText = v.findViewById(R.id.progressText);
        tvActionHint = v.findViewById(R.id.tvActionHint);
        progressIndicator = v.findViewById(R.id.progressIndicator);
        itemContainer = v.findViewById(R.id.itemContainer);
        btnRevert = v.findViewById(R.id.btnRevert);
        confirmButton = v.findViewById(R.id.confirmButton);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityPickBinding inflate(LayoutInflater inflater) {
        return new ActivityPickBinding(inflater.inflate(R.layout.activity_pick, null, false));
    }
}

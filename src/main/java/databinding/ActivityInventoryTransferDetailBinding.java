/*
 * Resolves each view of the transfer detail screen once, so screen code reads fields instead of
 * repeating lookups. inflate creates the layout without a parent and hands its root to the private
 * constructor. The constructor wraps the included top bar and scan row in their own bindings, then
 * finds the header and hint texts, the add and confirm buttons, the item list container and the
 * bottom bar.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

import scanrow.ScanRowBinding;
import topbar.TopBarBinding;

/** 移库单详情页（layout activity_inventory_transfer_detail）的视图绑定（手写，等同 ViewBinding 生成类）。 */
public final class ActivityInventoryTransferDetailBinding implements ViewBinding {
    public final LinearLayout root;
    public final TopBarBinding topBar;
    public final ScanRowBinding scanBar;
    public final TextView tvRefNo, tvStatus, tvStats, tvReason, tvExecutedInfo, tvHint, tvNoItems, tvActionHint, tvSummary;
    public final Button btnAddItem, btnConfirm;
    public final LinearLayout llItems;
    public final View bottomBar;

    private ActivityInventoryTransferDetailBinding(View v) {
        // The cast requires the layout's outermost view to be a LinearLayout; any other root makes
        // inflate fail with ClassCastException.
        root = (LinearLayout) v;
        topBar = TopBarBinding.bind(v.findViewById(R.id.topBar));
        scanBar = ScanRowBinding.bind(v.findViewById(R.id.scanBar));
        tvRefNo = v.findViewById(R.id.tvRefNo);
        tvStatus = v.findViewById(R.id.tvStatus);
        tvStats = v.findViewById(R.id.tvStats);
        tvReason = v.findViewById(R.id.tvReason);
        tvExecutedInfo = v.findViewById(R.id.tvExecutedInfo);
        tvHint = v.findViewById(R.id.tvHint);
        tvNoItems = v.findViewById(R.id.tvNoItems);
        tvActionHint = v.findViewById(R.id.tvActionHint);
        tvSummary = v.findViewById(R.id.tvSummary);
        btnAddItem = v.findViewById(R.id.btnAddItem);
        btnConfirm = v.findViewById(R.id.btnConfirm);
        llItems = v.findViewById(R.id.llItems);
        bottomBar = v.findViewById(R.id.bottomBar);
    }

    public static ActivityInventoryTransferDetailBinding inflate(LayoutInflater inflater) {
        return new ActivityInventoryTransferDetailBinding(
                inflater.inflate(R.layout.activity_inventory_transfer_detail, null, false));
    }

    /**
     * getRoot is declared as View here, so callers that need the LinearLayout type read the root
     * field instead.
     */
    @Override
    public View getRoot() {
        return root;
    }
}

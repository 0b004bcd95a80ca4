/*
 * Binds the loading and shipping screen. inflate builds the layout with no parent. The root goes
 * to the superclass constructor first; this constructor then wraps the top bar and the scan row
 * held as specPicker. It also finds the order texts, the last-plate text, the plate and remark
 * input layouts with their edit fields, and the confirm button. Because both constructors receive
 * the same root, the superclass and these fields refer to one view tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvario.wms.pda.R;

import scanrow.ScanRowBinding;
import topbar.TopBarBinding;

/** 装车发货页（layout activity_ship） */
public final class ActivityShipBinding extends app.databinding.ShipBinding implements ViewBinding {
    public final LinearLayout root;
    public final TopBarBinding topBar;
    public final ScanRowBinding specPicker;
    public final View emptyState, contentGroup, bottomBar;
    public final TextView tvEmptyTitle, tvEmptyMessage, tvOrderNo, tvOrderType, tvStatus, tvConsignee, tvAddress,
            tvSummary, tvLastPlate, tvActionHint;
    /**
     * The Material input layouts carry the hint and error display, while the edit texts below hold
     * the typed plate and remark, so each input is looked up as two views.
     */
    public final TextInputLayout plateLayout, remarkLayout;
    public final TextInputEditText etPlate, etRemark;
    public final Button btnConfirm;

    private ActivityShipBinding(View v) {
        // Java requires super to run first, so ShipBinding sees the root before any field in this
        // class is assigned.
        super(v);
        root = (LinearLayout) v;
        topBar = TopBarBinding.bind(v.findViewById(R.id.topBar));
        // The scan row is found under the id specPicker and exposed under that same name, not as
        // scanBar as on the other screens.
        specPicker = ScanRowBinding.bind(v.findViewById(R.id.specPicker));
        emptyState = v.findViewById(R.id.emptyState);
        contentGroup = v.findViewById(R.id.contentGroup);
        bottomBar = v.findViewById(R.id.bottomBar);
        tvEmptyTitle = v.findViewById(R.id.tvEmptyTitle);
        tvEmptyMessage = v.findViewById(R.id.tvEmptyMessage);
        tvOrderNo = v.findViewById(R.id.tvOrderNo);
        tvOrderType = v.findViewById(R.id.tvOrderType);
        tvStatus = v.findViewById(R.id.tvStatus);
        tvConsignee = v.findViewById(R.id.tvConsignee);
        tvAddress = v.findViewById(R.id.tvAddress);
        tvSummary = v.findViewById(R.id.tvSummary);
        tvLastPlate = v.findViewById(R.id.tvLastPlate);
        tvActionHint = v.findViewById(R.id.tvActionHint);
        plateLayout = v.findViewById(R.id.plateLayout);
        remarkLayout = v.findViewById(R.id.remarkLayout);
        etPlate = v.findViewById(R.id.etPlate);
        etRemark = v.findViewById(R.id.etRemark);
        btnConfirm = v.findViewById(R.id.btnConfirm);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityShipBinding inflate(LayoutInflater inflater) {
        return new ActivityShipBinding(inflater.inflate(R.layout.activity_ship, null, false));
    }
}

/*
 * Binds the shelving screen: inflate builds the layout with no parent, and the private constructor
 * wraps the included top bar and scan row. It then finds the empty-state and content groups, the
 * bottom bar, the header and remaining-count texts, the summary, the row container and the submit
 * button. Each lookup runs once, and later access reads the final fields.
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

/** 上架页（layout activity_shelve） */
public final class ActivityShelveBinding implements ViewBinding {
    public final LinearLayout root;
    public final TopBarBinding topBar;
    public final ScanRowBinding scanBar;
    public final View emptyState, contentGroup, bottomBar;
    public final TextView titleText, subtitleText, orderNoText, orderTypeText, statusText, remainingText, tvSummary;
    /** 明细容器（llItems 为同一视图） */
    public final LinearLayout rowContainer, llItems;
    public final Button submitButton;

    private ActivityShelveBinding(View v) {
        root = (LinearLayout) v;
        topBar = TopBarBinding.bind(v.findViewById(R.id.topBar));
        scanBar = ScanRowBinding.bind(v.findViewById(R.id.scanBar));
        emptyState = v.findViewById(R.id.emptyState);
        contentGroup = v.findViewById(R.id.contentGroup);
        bottomBar = v.findViewById(R.id.bottomBar);
        titleText = v.findViewById(R.id.titleText);
        subtitleText = v.findViewById(R.id.subtitleText);
        orderNoText = v.findViewById(R.id.orderNoText);
        orderTypeText = v.findViewById(R.id.orderTypeText);
        statusText = v.findViewById(R.id.statusText);
        remainingText = v.findViewById(R.id.remainingText);
        tvSummary = v.findViewById(R.id.tvSummary);
        rowContainer = v.findViewById(R.id.rowContainer);
        // A single lookup feeds both names: calling removeAllViews on llItems also clears rows
        // added through rowContainer.
        llItems = rowContainer;
        submitButton = v.findViewById(R.id.submitButton);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityShelveBinding inflate(LayoutInflater inflater) {
        return new ActivityShelveBinding(inflater.inflate(R.layout.activity_shelve, null, false));
    }
}

/*
 * Binding for the receive page. inflate builds the layout, and the private constructor finds each
 * view by id once. The top bar and scan bar become nested bindings over their included views. The
 * empty-state, content and bottom-bar groups are exposed as plain views so callers can switch
 * between the empty and loaded states.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

import scanrow.ScanRowBinding;
import topbar.TopBarBinding;

/** 收货页（layout activity_receive） */
public final class ActivityReceiveBinding implements ViewBinding {
    public final LinearLayout root;
    public final TopBarBinding topBar;
    public final ScanRowBinding scanBar;
    public final View emptyState, contentGroup, bottomBar;
    public final TextView tvEmptyTitle, tvEmptySubtitle, tvOrderNo, tvOrderType, tvInfo, tvStatus, tvOwnerOrderNo,
            tvOrderInfo, tvContact, itemCount, totalQuantity;
    public final LinearLayout itemsContainer;
    public final Button btnReceive;

    /**
     * The cast throws ClassCastException if the layout root is not a LinearLayout. A missing id
     * leaves that field null.
     */
    private ActivityReceiveBinding(View v) {
        root = (LinearLayout) v;
        // Each included view is wrapped in its own binding, so its children are looked up inside
        // it and not from the page root.
        topBar = TopBarBinding.bind(v.findViewById(R.id.topBar));
        scanBar = ScanRowBinding.bind(v.findViewById(R.id.scanBar));
        emptyState = v.findViewById(R.id.emptyState);
        contentGroup = v.findViewById(R.id.contentGroup);
        bottomBar = v.findViewById(R.id.bottomBar);
        tvEmptyTitle = v.findViewById(R.id.tvEmptyTitle);
        tvEmptySubtitle = v.findViewById(R.id.tvEmptySubtitle);
        tvOrderNo = v.findViewById(R.id.tvOrderNo);
        tvOrderType = v.findViewById(R.id.tvOrderType);
        tvInfo = v.findViewById(R.id.tvInfo);
        tvStatus = v.findViewById(R.id.tvStatus);
        tvOwnerOrderNo = v.findViewById(R.id.tvOwnerOrderNo);
        tvOrderInfo = v.findViewById(R.id.tvOrderInfo);
        tvContact = v.findViewById(R.id.tvContact);
        itemCount = v.findViewById(R.id.itemCount);
        totalQuantity = v.findViewById(R.id.totalQuantity);
        itemsContainer = v.findViewById(R.id.itemsContainer);
        btnReceive = v.findViewById(R.id.btnReceive);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityReceiveBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must attach root itself, for
        // example with setContentView.
        return new ActivityReceiveBinding(inflater.inflate(R.layout.activity_receive, null, false));
    }
}

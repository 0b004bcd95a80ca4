/*
 * Binding for one receive line row. inflate builds the row layout, and the constructor finds the
 * spec name, quantity, spec code and batch texts by id. The root is cast to LinearLayout, so a
 * different root type fails at construction.
 */
package rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

/** 收货页明细行（layout item_receive_line） */
public final class ItemReceiveLineBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvSpecName, tvQuantity, tvSpecCode, tvBatch;

    private ItemReceiveLineBinding(View v) {
        root = (LinearLayout) v;
        tvSpecName = v.findViewById(R.id.tvSpecName);
        tvQuantity = v.findViewById(R.id.tvQuantity);
        tvSpecCode = v.findViewById(R.id.tvSpecCode);
        tvBatch = v.findViewById(R.id.tvBatch);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes parent and attach straight to the inflater. With attach true, the row is added to
     * parent at once.
     */
    public static ItemReceiveLineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemReceiveLineBinding(inflater.inflate(R.layout.item_receive_line, parent, attach));
    }
}

/*
 * Binds one transfer line: inflate builds the row, and the constructor finds the spec, batch,
 * quantity, source, target and available texts plus the delete button once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

/** 移库明细行（layout item_transfer_item）的视图绑定（手写，等同 ViewBinding 生成类）。 */
public final class ItemTransferItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvSpec, tvBatch, tvQty, tvFrom, tvTo, tvAvail;
    public final Button btnDel;

    private ItemTransferItemBinding(View v) {
        root = (LinearLayout) v;
        tvSpec = v.findViewById(R.id.tvSpec);
        tvBatch = v.findViewById(R.id.tvBatch);
        tvQty = v.findViewById(R.id.tvQty);
        tvFrom = v.findViewById(R.id.tvFrom);
        tvTo = v.findViewById(R.id.tvTo);
        tvAvail = v.findViewById(R.id.tvAvail);
        btnDel = v.findViewById(R.id.btnDel);
    }

    /**
     * With attach true the inflater returns parent instead of the row, so the root cast would
     * apply to the parent; pass false when adding the row yourself.
     */
    public static ItemTransferItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemTransferItemBinding(inflater.inflate(R.layout.item_transfer_item, parent, attach));
    }

    @Override
    public View getRoot() {
        return root;
    }
}

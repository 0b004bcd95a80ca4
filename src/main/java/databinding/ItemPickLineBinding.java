/*
 * Binds one pick line: inflate builds the row, and the constructor finds the spec name, quantity,
 * subtitle and location texts once for the caller to fill.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

/** 拣货明细行（layout item_pick_line） */
public final class ItemPickLineBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvSpecName, tvQuantity, tvSpecSubtitle, tvLocation;

    private ItemPickLineBinding(View v) {
        root = (LinearLayout) v;
        tvSpecName = v.findViewById(R.id.tvSpecName);
        tvQuantity = v.findViewById(R.id.tvQuantity);
        tvSpecSubtitle = v.findViewById(R.id.tvSpecSubtitle);
        tvLocation = v.findViewById(R.id.tvLocation);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With attach true the inflater returns parent, not the row, so the LinearLayout cast and
     * lookups would run on the parent; pass false and add the row yourself.
     */
    public static ItemPickLineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemPickLineBinding(inflater.inflate(R.layout.item_pick_line, parent, attach));
    }
}

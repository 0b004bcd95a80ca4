/*
 * Binds one outbound order item row. inflate creates the row view from item_outbound, and the
 * private constructor looks up the four text views by id, so the layout must contain all four.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

/** 出库单明细行（layout item_outbound） */
public final class OutboundItemRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvName, tvQuantity, tvSpec, tvPicked;

    private OutboundItemRowBinding(View v) {
        // The root of the inflated view must be a LinearLayout, or this cast throws
        // ClassCastException.
        root = (LinearLayout) v;
        // findViewById returns null when an id is missing from the layout, so any of these fields
        // can be null.
        tvName = v.findViewById(R.id.tvName);
        tvQuantity = v.findViewById(R.id.tvQuantity);
        tvSpec = v.findViewById(R.id.tvSpec);
        tvPicked = v.findViewById(R.id.tvPicked);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static OutboundItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Passes attach straight through to LayoutInflater.inflate, with parent supplying the
        // row's layout params.
        return new OutboundItemRowBinding(inflater.inflate(R.layout.item_outbound, parent, attach));
    }
}

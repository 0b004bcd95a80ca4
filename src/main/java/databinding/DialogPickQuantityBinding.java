/*
 * Binds the pick quantity dialog: inflate builds the layout with no parent, and the root goes to
 * the PickCallback superclass before this class finds the product name, progress, location and
 * hint texts, the location button and the quantity field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

/** 拣货数量弹窗（layout dialog_pick_quantity） */
public final class DialogPickQuantityBinding extends app.binding.PickCallback implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvProductName, tvProgress, tvLocation, tvHint;
    public final Button btnPickLocation;
    public final EditText etQuantity;

    private DialogPickQuantityBinding(View v) {
        // Java requires super to run first, so the superclass receives the root before any field
        // here is set.
        super(v);
        root = (LinearLayout) v;
        tvProductName = v.findViewById(R.id.tvProductName);
        tvProgress = v.findViewById(R.id.tvProgress);
        tvLocation = v.findViewById(R.id.tvLocation);
        tvHint = v.findViewById(R.id.tvHint);
        btnPickLocation = v.findViewById(R.id.btnPickLocation);
        etQuantity = v.findViewById(R.id.etQuantity);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogPickQuantityBinding inflate(LayoutInflater inflater) {
        return new DialogPickQuantityBinding(inflater.inflate(R.layout.dialog_pick_quantity, null, false));
    }
}

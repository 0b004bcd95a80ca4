/*
 * Binding for one shelve group card. inflate builds the card, and the constructor finds the spec
 * texts, progress, balance, done hint, location container and add button by id. The container is a
 * LinearLayout so callers can add location rows to it.
 */
package shelvegroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.obvario.wms.pda.R;

/** 上架明细组（layout item_shelve_group）；scanAddButton 与 btnAddLocation 是同一按钮 */
public final class ShelveGroupBinding implements ViewBinding {
    public final LinearLayout root, locationContainer;
    public final TextView specText, specCodeText, batchText, tvProgress, tvBalance, tvDoneHint;
    public final MaterialButton btnAddLocation, scanAddButton;

    private ShelveGroupBinding(View v) {
        root = (LinearLayout) v;
        specText = v.findViewById(R.id.specText);
        specCodeText = v.findViewById(R.id.specCodeText);
        batchText = v.findViewById(R.id.batchText);
        tvProgress = v.findViewById(R.id.tvProgress);
        locationContainer = v.findViewById(R.id.locationContainer);
        tvBalance = v.findViewById(R.id.tvBalance);
        btnAddLocation = v.findViewById(R.id.btnAddLocation);
        // The same button object is kept under both names. A listener set through either field
        // replaces the one set through the other.
        scanAddButton = btnAddLocation;
        tvDoneHint = v.findViewById(R.id.tvDoneHint);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ShelveGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The caller's parent and attach flag pass through unchanged. With attach true, the card
        // is added to the parent.
        return new ShelveGroupBinding(inflater.inflate(R.layout.item_shelve_group, parent, attach));
    }
}

/*
 * Holds the views of one shelve location row: its root, the remove button, the quantity input and
 * the location code and description texts. The views are passed in, not looked up.
 */
package locationrow;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** 上架储位行（layout item_shelve_location） */
public final class LocationRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton removeButton;
    public final EditText quantityInput;
    public final TextView tvLocCode, tvLocDesc;

    /**
     * Does no lookup. Each field is the reference the caller gives, so the caller keeps them from
     * the same row.
     */
    public LocationRowBinding(LinearLayout root, ImageButton removeButton, EditText quantityInput, TextView tvLocCode, TextView tvLocDesc) {
        this.root = root;
        this.removeButton = removeButton;
        this.quantityInput = quantityInput;
        this.tvLocCode = tvLocCode;
        this.tvLocDesc = tvLocDesc;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

/*
 * Holds a list row's root and three texts together with an int kind; it is built from views found
 * elsewhere. kind is stored as given and not checked, so values other than 0 or 1 pass through
 * unchanged.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** 列表行：储位行（kind 0，item_location）与规格行（kind 1，item_product_spec）共用 */
public final class ItemRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView textCode, textDetail, textMain;
    public final int kind;

    public ItemRowBinding(LinearLayout root, TextView textCode, TextView textDetail, TextView textMain, int kind) {
        this.root = root;
        this.textCode = textCode;
        this.textDetail = textDetail;
        this.textMain = textMain;
        this.kind = kind;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

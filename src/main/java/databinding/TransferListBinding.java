/*
 * Bundles the views of the transfer list page: the row container, the count and empty-state texts,
 * the new button, the nested scan row and the top bar object. The views are found elsewhere and
 * passed to the constructor, which only stores them.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import scanrow.ScanRowBinding;
import topbar.UserSession;

/** 移库单列表页（layout activity_inventory_transfer），由 InventoryTransferActivity.createBinding 逐个查找后构造。 */
public final class TransferListBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialButton button;
    public final LinearLayout listContainer;
    public final ScanRowBinding scanRow;
    public final UserSession topBar;
    public final TextView tvCount;
    public final TextView tvEmpty;

    /**
     * Only stores its arguments, so the caller decides which inflated view backs each field. A
     * null passes through unchecked.
     */
    public TransferListBinding(LinearLayout root, MaterialButton button, LinearLayout listContainer, ScanRowBinding scanRow,
                               UserSession topBar, TextView tvCount, TextView tvEmpty) {
        this.root = root;
        this.button = button;
        this.listContainer = listContainer;
        this.scanRow = scanRow;
        this.topBar = topBar;
        this.tvCount = tvCount;
        this.tvEmpty = tvEmpty;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

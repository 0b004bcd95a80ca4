/*
 * Bundles the views of the stocktake list page: the list container, the count and empty-state
 * texts, the new button, the nested scan row and the top bar object. The views are found elsewhere
 * and passed in, so this type only stores them.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import scanrow.ScanRowBinding;
import topbar.UserSession;

/** 盘点单列表页（layout activity_stocktake），由 StocktakeActivity.createBinding 逐个查找后构造。 */
public final class StocktakeBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialButton button;
    public final LinearLayout llList;
    public final ScanRowBinding scanRow;
    public final UserSession topBar;
    public final TextView tvCount;
    public final TextView tvEmpty;

    /**
     * Does no lookups or null checks. A null argument stays null until a caller uses that field.
     */
    public StocktakeBinding(LinearLayout root, MaterialButton button, LinearLayout llList, ScanRowBinding scanRow,
                            UserSession topBar, TextView tvCount, TextView tvEmpty) {
        this.root = root;
        this.button = button;
        this.llList = llList;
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

/*
 * Wraps a search field, a RecyclerView, count and empty texts and a refresh view for a searchable
 * list dialog. inflate fills it from the location picker layout. The public constructor lets other
 * code supply matching views itself; refresh is a plain View, so any clickable view fits.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

/** 带搜索框的列表弹窗（储位选择 layout dialog_location_picker；规格选择用同样的字段，无刷新按钮） */
public final class DialogListBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText input;
    public final RecyclerView list;
    public final TextView count, empty;
    public final View refresh;

    public DialogListBinding(LinearLayout root, EditText input, RecyclerView list, TextView count, TextView empty, View refresh) {
        this.root = root;
        this.input = input;
        this.list = list;
        this.count = count;
        this.empty = empty;
        this.refresh = refresh;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogListBinding inflate(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.dialog_location_picker, null, false);
        // Ids map to generic names in argument order: search field to input, list to list, count
        // text to count, empty text to empty, refresh button to refresh. count and empty are both
        // TextView, so swapping them would still compile.
        return new DialogListBinding((LinearLayout) v, v.findViewById(R.id.etLocationSearch), v.findViewById(R.id.rvLocations),
                v.findViewById(R.id.tvLocationCount), v.findViewById(R.id.tvLocationEmpty), v.findViewById(R.id.btnRefreshLocations));
    }
}

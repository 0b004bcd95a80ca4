/*
 * Binding for an included scan row. bind takes the row's root and finds the scan input and camera
 * button inside it.
 */
package scanrow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

/** 布局的视图绑定（手写，等同 ViewBinding 生成类）。 */
public final class ScanRowBinding implements ViewBinding {
    public final View root;
    public final EditText etScan;
    public final ImageButton btnCamera;

    public ScanRowBinding(View root, EditText etScan, ImageButton btnCamera) {
        this.root = root;
        this.etScan = etScan;
        this.btnCamera = btnCamera;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** 绑定 include 进来的扫码行（view_scan_row）。 */
    public static ScanRowBinding bind(View view) {
        // Lookups search only inside this row, so each included scan row keeps its own input and
        // button. A missing id leaves that field null.
        return new ScanRowBinding(view,
                view.findViewById(R.id.etScan),
                view.findViewById(R.id.btnCamera));
    }
}

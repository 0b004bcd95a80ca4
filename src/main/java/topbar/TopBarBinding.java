/*
 * Hand-built ViewBinding for the top bar: bind() looks up the back button, title and action views
 * by id under the given view and keeps that view as the root returned by getRoot. The lookups are
 * not checked, so a layout without one of those ids leaves that field null.
 */
package topbar;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

/** 布局的视图绑定（手写，等同 ViewBinding 生成类）。 */
public class TopBarBinding implements ViewBinding {
    public final View root;
    public final View btnBack;
    public final TextView tvTitle;
    public final TextView tvAction;

    public TopBarBinding(View root, View btnBack, TextView tvTitle, TextView tvAction) {
        this.root = root;
        this.btnBack = btnBack;
        this.tvTitle = tvTitle;
        this.tvAction = tvAction;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** 绑定 include 进来的顶栏（view_top_bar）。 */
    public static TopBarBinding bind(View view) {
        return new TopBarBinding(view,
                view.findViewById(R.id.btnBack),
                view.findViewById(R.id.tvTitle),
                view.findViewById(R.id.tvAction));
    }
}

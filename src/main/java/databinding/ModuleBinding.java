/*
 * Keeps direct references to the views of one module tile so callers need no repeated lookups.
 * bind takes the root of the included tile and finds the tag, name and hint text views by id.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

/** 布局的视图绑定（手写，等同 ViewBinding 生成类）。 */
public final class ModuleBinding implements ViewBinding {
    public final View root;
    public final TextView tag;
    public final TextView label;
    public final TextView description;
    public final View actionButton;

    public ModuleBinding(View root, TextView tag, TextView label, TextView description, View actionButton) {
        this.root = root;
        this.tag = tag;
        this.label = label;
        this.description = description;
        this.actionButton = actionButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** 绑定 include 进来的模块卡片（view_module_tile）。 */
    public static ModuleBinding bind(View view) {
        // The tile root is also passed as actionButton, so a listener set there covers the whole
        // card. An id that is not found leaves that field null.
        return new ModuleBinding(view,
                view.findViewById(R.id.tvModuleTag),
                view.findViewById(R.id.tvModuleName),
                view.findViewById(R.id.tvModuleHint),
                view);
    }
}

/*
 * Holds the splash layout's root LinearLayout and its status text view, both supplied by the
 * caller; getRoot returns the root.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** 布局的视图绑定（手写，等同 ViewBinding 生成类）。 */
public final class SplashBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView statusText;

    public SplashBinding(LinearLayout root, TextView statusText) {
        this.root = root;
        this.statusText = statusText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

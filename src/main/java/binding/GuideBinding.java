/*
 * Holds a layout's root LinearLayout, a phrase container and a top-bar binding, all built and
 * passed in by the caller. getRoot returns the outer LinearLayout.
 */
package binding;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import topbar.TopBarBinding;

/** 布局的视图绑定（手写，等同 ViewBinding 生成类）。 */
public final class GuideBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout phraseContainer;
    public final TopBarBinding topBar;

    public GuideBinding(LinearLayout root, LinearLayout phraseContainer, TopBarBinding topBar) {
        this.root = root;
        this.phraseContainer = phraseContainer;
        this.topBar = topBar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

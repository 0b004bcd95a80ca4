/*
 * Holds the views of the server settings screen: three buttons, the URL and action inputs, a
 * status line and the nested top bar binding. The root is typed as LinearLayout, so getRoot
 * returns that type directly. No lookup happens here.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import topbar.TopBarBinding;

/** 布局的视图绑定（手写，等同 ViewBinding 生成类）。 */
public final class ServerConfigBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final TextInputEditText urlInput;
    public final TextInputEditText actionInput;
    /**
     * A nested binding rather than a single view, so top bar children are reached through it.
     */
    public final TopBarBinding topBar;
    public final TextView statusText;

    /**
     * Each field keeps exactly the reference the caller passes, so whoever builds this must take
     * every view from the same inflated layout.
     */
    public ServerConfigBinding(LinearLayout root, MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton, TextInputEditText urlInput, TextInputEditText actionInput, TopBarBinding topBar, TextView statusText) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.urlInput = urlInput;
        this.actionInput = actionInput;
        this.topBar = topBar;
        this.statusText = statusText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

/*
 * Holds the login screen's views as passed in by the caller: three text inputs with their
 * TextInputLayout wrappers, the login button, a settings link and an account view. All of them sit
 * under a ScrollView root, which getRoot returns.
 */
package binding;

import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** 布局的视图绑定（手写，等同 ViewBinding 生成类）。 */
public final class LoginBinding implements ViewBinding {
    public final ScrollView root;
    public final MaterialButton loginButton;
    public final TextInputEditText orgCodeInput;
    public final TextInputEditText passwordInput;
    public final TextInputEditText usernameInput;
    public final TextInputLayout orgCodeLayout;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout usernameLayout;
    public final TextView settingsLink;
    public final TextView accountView;

    /**
     * Several arguments share a type, so swapping, say, passwordInput and usernameInput still
     * compiles but wires each field to the other view; callers must keep this exact order.
     */
    public LoginBinding(ScrollView root, MaterialButton loginButton, TextInputEditText orgCodeInput, TextInputEditText passwordInput, TextInputEditText usernameInput, TextInputLayout orgCodeLayout, TextInputLayout passwordLayout, TextInputLayout usernameLayout, TextView settingsLink, TextView accountView) {
        this.root = root;
        this.loginButton = loginButton;
        this.orgCodeInput = orgCodeInput;
        this.passwordInput = passwordInput;
        this.usernameInput = usernameInput;
        this.orgCodeLayout = orgCodeLayout;
        this.passwordLayout = passwordLayout;
        this.usernameLayout = usernameLayout;
        this.settingsLink = settingsLink;
        this.accountView = accountView;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}

/*
 * Dispatches login screen clicks: kind 0 starts the login attempt, and any other kind opens
 * ServerConfigActivity.
 */
package auth;

import android.content.Intent;
import android.view.View;

import com.obvario.wms.pda.ui.login.LoginActivity;
import com.obvario.wms.pda.ui.settings.ServerConfigActivity;

/** kind 0: 登录按钮；kind 1: “服务器设置”链接。 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int kind;

    public LoginClickListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.attemptLogin();
        } else {
            // Settings opens on top of the login screen, which is not finished.
            activity.startActivity(new Intent(activity, ServerConfigActivity.class));
        }
    }
}

/*
 * Handles the soft keyboard's action key. Type 0 sends the AI panel's input on the Send action.
 * Any other type starts a login on the Done action.
 */
package app.ai;

import android.view.KeyEvent;
import android.widget.TextView;

import app.runtime.NullChecks;
import com.obvario.wms.pda.ui.login.LoginActivity;

// ============================================================
// 键盘发送/完成键监听器
// ============================================================
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final Object target;
    public final int type;

    public EditorActionListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (type == 0) {
            AiPanelDialog ai = (AiPanelDialog) target;
            NullChecks.checkParameter("this$0", ai);
            // 4 is EditorInfo.IME_ACTION_SEND. Returning false for any other action lets the
            // default handling run.
            if (actionId != 4) return false;
            ai.sendInput();
            return true;
        }
        int i = LoginActivity.DEFAULT_CODE;
        LoginActivity login = (LoginActivity) target;
        NullChecks.checkParameter("this$0", login);
        // 6 is EditorInfo.IME_ACTION_DONE. Returning true consumes the action, so the editor's
        // default Done behaviour does not also run.
        if (actionId != 6) return false;
        login.attemptLogin();
        return true;
    }
}

/*
 * Reacts to a dialog closing according to its type. Type 0 calls the AI panel's onCloseClick
 * callback. Any other type sets the PickActivity's dialog field to null, so the activity no longer
 * holds the closed dialog.
 */
package app.ai;

import android.content.DialogInterface;

import app.runtime.NullChecks;
import com.obvario.wms.pda.ui.outbound.PickActivity;

// ============================================================
// 通用对话框关闭监听器
// 关闭时通知 AI 面板，或清理 PickActivity 的对话框引用
// ============================================================
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    // 目标 Activity/Dialog 实例
    public final Object target;
    public final int type;

    public DialogDismissListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        Object t = target;
        switch (type) {
            case 0: {
                AiPanelDialog ai = (AiPanelDialog) t;
                NullChecks.checkParameter("this$0", ai);
                // An OnDismissListener fires on every dismissal, whether from a button, a back
                // press or an outside tap. The panel's close callback therefore runs no matter how
                // the dialog was closed.
                ai.onCloseClick.invoke();
                return;
            }
            default: {
                int i10 = PickActivity.DEFAULT_INDEX;
                PickActivity pickActivity = (PickActivity) t;
                NullChecks.checkParameter("this$0", pickActivity);
                pickActivity.dialog = null;
                return;
            }
        }
    }
}

/*
 * Sets the AI panel's popup field back to null whenever the examples popup closes, however it was
 * closed, so the next press of the examples control can build and show a new popup.
 */
package app.ai;

import android.widget.PopupWindow;

import app.runtime.NullChecks;

// ============================================================
// PopupWindow 关闭监听器
// AI 面板中的示例列表关闭时清理引用
// ============================================================
public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final AiPanelDialog owner;

    public PopupDismissListener(AiPanelDialog owner) {
        this.owner = owner;
    }

    @Override public void onDismiss() {
        AiPanelDialog ai = owner;
        NullChecks.checkParameter("this$0", ai);
        ai.popup = null;
    }
}

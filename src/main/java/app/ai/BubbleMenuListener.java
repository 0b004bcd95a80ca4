/*
 * Handles the long-press menu on an AI message. Item id 1 puts the stored message text back into
 * the owner's input. Item id 2 copies the text to the system clipboard and shows a short
 * confirmation toast.
 */
package app.ai;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import util.CoroutineUtils;

/**
 * @file AI 消息长按菜单数据
 * 长按消息文本时，菜单所携带的面板与消息文本。
 */
public final class BubbleMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AiPanelDialog owner;
    public final String query;

    public BubbleMenuListener(AiPanelDialog owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    /** 1 重新编辑：填回输入框；2 复制到剪贴板。 */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 1) {
            owner.replaceInput(query);
            return true;
        }
        if (item.getItemId() == 2) {
            ClipboardManager cm = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is plain text labelled "AI" and replaces whatever was on the clipboard.
            cm.setPrimaryClip(ClipData.newPlainText("AI", query));
            CoroutineUtils.showToast(owner.activity, "已复制", false);
            return true;
        }
        // Returning false for any other id leaves the click unhandled, so other menu handling can
        // still act on it.
        return false;
    }
}

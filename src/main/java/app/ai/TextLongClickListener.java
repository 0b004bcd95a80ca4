/*
 * Shows a popup menu anchored to a message TextView on long press, offering re-edit (id 1) and
 * copy (id 2). It builds an OptionsMenu and a PopupHelper tied to the anchor. A ProductSpecPicker
 * holds the helper as its payload and a BubbleMenuListener for the message text as its extra. The
 * helper is shown only if it is not already showing.
 */
package app.ai;

import android.view.View;
import android.widget.TextView;

import app.menu.MenuPopupCallback;
import app.menu.OptionsMenu;
import app.menu.PopupHelper;
import app.productspec.ProductSpecPicker;
import app.runtime.NullChecks;
import app.ui.HostActivity;
import app.widget.MenuBuilderCallback;

/**
 * @file TextView 长按监听器
 * 长按消息文本弹出菜单，可重新编辑或复制内容。
 */
public final class TextLongClickListener implements View.OnLongClickListener {
    public final AiPanelDialog owner;
    public final TextView anchor;
    public final String text;

    public TextLongClickListener(AiPanelDialog owner, TextView anchor, String text) {
        this.owner = owner;
        this.anchor = anchor;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View view) {
        AiPanelDialog o = owner;
        NullChecks.checkParameter("this$0", o);
        TextView $this$apply = anchor;
        NullChecks.checkParameter("$this_apply", $this$apply);
        String msgText = text;
        NullChecks.checkParameter("$text", msgText);

        HostActivity act = o.activity;
        ProductSpecPicker popup = new ProductSpecPicker();
        OptionsMenu menu = new OptionsMenu(act);
        menu.callback = new MenuBuilderCallback(0, popup);
        PopupHelper helper = new PopupHelper(2130903934,
                0, act, $this$apply, menu, false);
        popup.payload = helper;
        helper.gravity = 0;
        helper.dismissListener = new MenuPopupCallback(1, popup);
        // These item ids must match the ids BubbleMenuListener checks; the fourth argument sets
        // the display order.
        menu.add(0, 1, 0, "重新编辑");
        menu.add(0, 2, 1, "复制");
        popup.extra = new BubbleMenuListener(o, msgText);
        PopupHelper p = (PopupHelper) popup.payload;
        // A menu already showing is left as it is. Without an anchor view an IllegalStateException
        // is thrown instead of showing.
        if (!p.isShowing()) {
            if (p.anchorView == null) {
                throw new IllegalStateException(
                        "MenuPopupHelper cannot be used without an anchor");
            }
            p.showPopup(0, 0, false, false);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}

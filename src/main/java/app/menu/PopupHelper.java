/*
 * Shows an OptionsMenu as an androidx PopupMenu anchored to a view. showPopup builds a fresh
 * PopupMenu from the recorded ids and titles on each call. It routes clicks to the menu's callback
 * and tracks the shown popup, so isShowing reports it until it is dismissed.
 */
package app.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/** 在锚点视图上弹出 OptionsMenu（androidx PopupMenu）。 */
public final class PopupHelper {
    public final int popupStyleAttr;
    public final int popupStyleRes;
    public final Context context;
    public final View anchorView;
    public final OptionsMenu menu;
    public final boolean overflowOnly;
    /**
     * Set gravity before calling showPopup, because it is read only when the PopupMenu is
     * constructed.
     */
    public int gravity = Gravity.START;
    public MenuPopupCallback dismissListener;
    private PopupMenu shown;

    public PopupHelper(int popupStyleAttr, int popupStyleRes, Context context, View anchorView, OptionsMenu menu,
                       boolean overflowOnly) {
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
        this.context = context;
        this.anchorView = anchorView;
        this.menu = menu;
        this.overflowOnly = overflowOnly;
    }

    public boolean isShowing() {
        return shown != null;
    }

    public void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        PopupMenu popupMenu = new PopupMenu(context, anchorView, gravity);
        for (int i = 0; i < menu.ids.size(); i++) {
            int[] id = menu.ids.get(i);
            // id[0], id[1] and id[2] are the group, item id and order, as OptionsMenu.add stored
            // them.
            popupMenu.getMenu().add(id[0], id[1], id[2], menu.titles.get(i));
        }
        // With no callback every click returns false, which leaves the click unhandled.
        popupMenu.setOnMenuItemClickListener(item -> menu.callback != null && menu.callback.onItemSelected(item));
        popupMenu.setOnDismissListener(m -> {
            // shown is cleared before the listener runs, so isShowing is already false inside
            // onDismiss.
            shown = null;
            if (dismissListener != null) dismissListener.onDismiss();
        });
        // shown is set before show, so isShowing is true as soon as the popup appears.
        shown = popupMenu;
        popupMenu.show();
    }
}

/*
 * Routes a popup menu selection to whatever listener is stored in the picker's extra field.
 */
package app.widget;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.productspec.ProductSpecPicker;

/** 长按菜单选中一项：交给 popup.extra 里的处理者（BubbleMenuListener）。 */
public final class MenuBuilderCallback {
    public final int kind;
    public final ProductSpecPicker popup;

    public MenuBuilderCallback(int kind, ProductSpecPicker popup) {
        this.kind = kind;
        this.popup = popup;
    }

    public boolean onItemSelected(MenuItem item) {
        // A null extra, or one that is not an OnMenuItemClickListener, reports the item as
        // unhandled by returning false.
        Object handler = popup.extra;
        return handler instanceof PopupMenu.OnMenuItemClickListener
                && ((PopupMenu.OnMenuItemClickListener) handler).onMenuItemClick(item);
    }
}

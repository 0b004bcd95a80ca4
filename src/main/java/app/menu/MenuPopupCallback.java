/*
 * Holds a kind number and the picker popup. onDismiss does nothing, so dismissal only runs
 * PopupHelper's own reset.
 */
package app.menu;

import app.productspec.ProductSpecPicker;

/** 长按菜单收起时的回调（没有要收拾的）。 */
public final class MenuPopupCallback {
    public final int kind;
    public final ProductSpecPicker popup;

    public MenuPopupCallback(int kind, ProductSpecPicker popup) {
        this.kind = kind;
        this.popup = popup;
    }

    public void onDismiss() {
    }
}

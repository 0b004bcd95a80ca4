/*
 * Dialog dismiss listener that clears the owning InventoryScreen's activeDialog and then runs a
 * callback.
 */
package app.inventory;

import android.content.DialogInterface;

import dialog.InventoryScreen;
import kotlin.jvm.functions.Function0;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final InventoryScreen owner;
    public final Function0 onDismiss;

    public DismissListener(InventoryScreen inventoryScreen, Function0 actionCallback) {
        this.owner = inventoryScreen;
        this.onDismiss = actionCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        InventoryScreen inventoryScreen = this.owner;
        Function0 actionCallback = this.onDismiss;
        // Cleared before the callback runs, so code inside the callback already sees no active
        // dialog.
        inventoryScreen.activeDialog = null;
        actionCallback.invoke();
    }
}

/*
 * Wraps a no-argument callback as a dialog button listener; onConfirm runs on every click, and the
 * dialog and button index are ignored.
 */
package app.inventory;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Function0 onConfirm;

    public ConfirmClickListener(Function0 actionCallback) {
        this.onConfirm = actionCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Function0 actionCallback = this.onConfirm;
        actionCallback.invoke();
    }
}

/*
 * Adds setter-style names over DialogBuilder. setPositiveButton and setNegativeButton forward to
 * positiveButton and negativeButton, and create builds an app.ui SimpleDialog.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import app.ui.DialogParams
import app.ui.SimpleDialog

/** 同 [DialogBuilder]，参数与弹窗为 app.ui 的类型。 */
class AlertDialogBuilder(context: Context) : DialogBuilder(context, DialogParams()) {
    fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = positiveButton(text, listener)

    /**
     * The negative button gets no listener, because negativeButton clears any listener already on
     * params.
     */
    fun setNegativeButton(text: CharSequence) = negativeButton(text)

    override fun create(): SimpleDialog = applyTo(SimpleDialog(context))
}

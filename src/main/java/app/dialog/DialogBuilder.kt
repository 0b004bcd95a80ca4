/*
 * Collects dialog settings and copies them onto a SimpleDialog when create runs. Title, message
 * and view come from the public params, the positive button from private fields set by
 * positiveButton, and the negative button from params.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import app.alert.DialogParams
import app.alert.SimpleDialog

/** 弹窗构建器：params 可直接改，create() 时套用。 */
open class DialogBuilder @JvmOverloads constructor(
    @JvmField val context: Context,
    @JvmField val params: DialogParams = DialogParams()
) {
    private var positiveText: CharSequence? = null
    private var positiveListener: DialogInterface.OnClickListener? = null

    fun positiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?) {
        positiveText = text
        positiveListener = listener
    }

    fun negativeButton(text: CharSequence) {
        params.negativeButtonText = text
        // Any negative listener previously put on params is dropped here.
        params.negativeButtonListener = null
    }

    open fun create(): SimpleDialog = applyTo(SimpleDialog(context))

    protected fun <D : SimpleDialog> applyTo(dialog: D): D {
        dialog.setTitle(params.title)
        // A null message is skipped, while the title is set even when null. For the view,
        // params.view is used ahead of customView, and nothing is set when both are null.
        params.message?.let { dialog.setMessage(it) }
        (params.view ?: params.customView)?.let { dialog.setView(it) }
        // Each button is added only when its text is set; the positive listener may still be null.
        positiveText?.let { dialog.setButton(DialogInterface.BUTTON_POSITIVE, it, positiveListener) }
        params.negativeButtonText?.let { dialog.setButton(DialogInterface.BUTTON_NEGATIVE, it, params.negativeButtonListener) }
        return dialog
    }
}

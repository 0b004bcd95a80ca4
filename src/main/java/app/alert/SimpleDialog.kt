/*
 * An AlertDialog that keeps its positive and negative buttons in controller once it is shown, so
 * callers can change their click handling afterwards.
 */
package app.alert

import android.content.Context
import android.widget.Button
import androidx.appcompat.app.AlertDialog

/** AlertDialog；show() 之后 controller 持有正反按钮，可替换其点击（不自动关闭）。 */
open class SimpleDialog(context: Context) : AlertDialog(context) {
    @JvmField val controller = Controller()

    class Controller {
        @JvmField var positiveButton: Button? = null
        @JvmField var negativeButton: Button? = null
    }

    override fun show() {
        // AlertDialog creates its buttons only when the dialog is shown, so the getButton lookups
        // must come after super.show(), or they return null.
        super.show()
        controller.positiveButton = getButton(BUTTON_POSITIVE)
        controller.negativeButton = getButton(BUTTON_NEGATIVE)
    }
}

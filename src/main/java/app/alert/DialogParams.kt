/*
 * A mutable holder for dialog content: title, message, two view slots, and the negative button's
 * text and click listener. Every field starts out null.
 */
package app.alert

import android.content.DialogInterface
import android.view.View

/** 弹窗参数：标题、内容、自定义视图与反面按钮（由 app.dialog 的构建器在 create 时套用）。 */
open class DialogParams {
    @JvmField var title: CharSequence? = null
    @JvmField var message: CharSequence? = null
    @JvmField var view: View? = null
    @JvmField var customView: View? = null
    @JvmField var negativeButtonText: CharSequence? = null
    @JvmField var negativeButtonListener: DialogInterface.OnClickListener? = null
}

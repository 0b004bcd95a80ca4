/*
 * Second static facade whose four methods each forward unchanged to the same-named CoroutineUtils
 * method, so the ViewBindings child lookup and GONE hiding behave identically.
 */
package util

import android.content.Context
import android.view.View
import android.widget.TextView

/** 同 [CoroutineUtils]（上架页的 Java 代码用这个名字）。 */
object ViewUtils {
    @JvmStatic
    fun <T : View> findChildViewById(root: View, id: Int): T? = CoroutineUtils.findChildViewById(root, id)

    @JvmStatic
    fun setTextColorRes(view: TextView, colorRes: Int) = CoroutineUtils.setTextColorRes(view, colorRes)

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = CoroutineUtils.setVisible(view, visible)

    @JvmStatic
    fun showToast(context: Context, msg: String, long: Boolean) = CoroutineUtils.showToast(context, msg, long)
}

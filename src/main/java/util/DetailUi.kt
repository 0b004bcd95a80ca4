/*
 * Kotlin helpers for detail screens: a dash for blank text, colour and top-bar shortcuts, toasts
 * that accept any caller, a date formatter wrapper, and two AlertDialog builders for entering a
 * quantity and confirming an action.
 */
package util

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.DateFormatter
import com.obvario.wms.pda.WmsApp
import app.util.toast as showToast
import topbar.TopBarBinding

/** 空或空白显示 "—"。 */
fun String?.orDash(): String = if (isNullOrBlank()) "—" else this

/** 按颜色资源设置文字颜色。 */
fun TextView.setTextColorRes(colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))

/** 顶栏：左侧返回，右侧文字按钮。 */
fun setupTopBar(bar: TopBarBinding, title: String, actionText: String?, onLeft: () -> Unit, onRight: (() -> Unit)?) =
    CoroutineUtils.setupTopBar(bar, title, actionText, onRight, onLeft)

/** 提示文字；error 为 true 时显示长提示。不是 Context（如在协程块里）时用应用的 Context。 */
fun toast(context: Any, msg: String?, error: Boolean = false) =
    ((context as? Context) ?: WmsApp.instance).showToast(msg ?: "操作失败", error)

/** 提示异常信息。 */
fun toast(context: Context, e: Throwable) = context.showToast(e.message ?: e.javaClass.simpleName, true)

/** 服务端时间的显示格式。 */
object Dates {
    fun fmt(value: String?): String = DateFormatter.format(value)
}

/** 输入数量的弹窗：点确定后回调输入的整数（输入无效时为 0）。 */
fun Context.askQuantity(title: String, message: String, presetValue: Int, onOk: (Int) -> Unit) {
    val input = EditText(this)
    input.inputType = InputType.TYPE_CLASS_NUMBER
    input.setText(presetValue.toString())
    val box = FrameLayout(this)
    // Padding is in raw pixels, not dp.
    box.setPadding(52, 24, 52, 0)
    box.addView(input)
    // Cancel has no listener and onOk runs only on OK; the text is trimmed, and toIntOrNull yields
    // null for blank, non-numeric or out-of-range input such as 99999999999, which becomes 0.
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setView(box)
        .setPositiveButton("确定") { _, _ -> onOk(input.text.toString().trim().toIntOrNull() ?: 0) }
        .setNegativeButton("取消", null)
        .show()
}

/** 确认弹窗：按下任一按钮都回调按钮编号（DialogInterface.BUTTON_*）；positiveDestructive 时确定按钮标红。 */
fun Context.confirm(
    titleText: String,
    messageText: String,
    positiveLabel: String,
    positiveDestructive: Boolean,
    onClick: (Int) -> Unit
) {
    // Both buttons forward which, so onClick receives BUTTON_POSITIVE or BUTTON_NEGATIVE; closing
    // the dialog any other way calls nothing.
    val dialog = AlertDialog.Builder(this)
        .setTitle(titleText)
        .setMessage(messageText)
        .setPositiveButton(positiveLabel) { _, which -> onClick(which) }
        .setNegativeButton("取消") { _, which -> onClick(which) }
        .show()
    // getButton is only filled once show() has built the dialog, which is why the colour is set
    // afterwards.
    if (positiveDestructive) dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.RED)
}

/*
 * Small view helpers in one object whose @JvmStatic methods Java calls as statics, plus top-level
 * Kotlin extensions that forward to them. Lookups go through ViewBindings, every toast ends in
 * showToast, and the label functions turn server codes into Chinese text, falling back to a dash
 * or the raw code.
 */
package util

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import topbar.TopBarBinding

/** 通用界面小工具（Java 以静态方法调用）。 */
object CoroutineUtils {

    /**
     * The three lookups are interchangeable; ViewBindings searches only inside root's children, so
     * root's own id never matches and a root that is not a ViewGroup gives null.
     */
    @JvmStatic
    fun <T : View> findChildViewById(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun <T : View> findChildView(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun <T : View> findView(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)

    /** 提示；long 为 true 时显示长提示。 */
    @JvmStatic
    fun showToast(context: Context, msg: String, long: Boolean) {
        Toast.makeText(context, msg, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /** 提示；出错时显示长提示。 */
    @JvmStatic
    fun showMessage(context: Context, msg: String, isError: Boolean) = showToast(context, msg, isError)

    /** 错误提示 */
    @JvmStatic
    fun showError(context: Context, msg: String, long: Boolean) = showToast(context, msg, long)

    /** 顶栏：标题、可选右侧操作文字与回调、返回回调 */
    @JvmStatic
    fun setupTopBar(bar: TopBarBinding, title: String, actionText: String?, onAction: (() -> Unit)?, onBack: (() -> Unit)?) {
        bar.tvTitle.text = title
        bar.tvAction.text = actionText ?: ""
        // The action text is shown only when both a label and a callback are given; otherwise it
        // is GONE, though listeners are still set and a null callback makes a click do nothing.
        bar.tvAction.visibility = if (actionText != null && onAction != null) View.VISIBLE else View.GONE
        bar.tvAction.setOnClickListener { onAction?.invoke() }
        bar.btnBack.setOnClickListener { onBack?.invoke() }
    }

    /** 输入框按回车或输入法动作键时提交其中文字 */
    @JvmStatic
    fun bindOnSubmit(input: EditText, onSubmit: (String) -> Unit) {
        input.setOnEditorActionListener { v, actionId, event ->
            val enter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
            // Returning false for IME_NULL without an Enter key leaves the event to default
            // handling.
            if (actionId == EditorInfo.IME_NULL && !enter) return@setOnEditorActionListener false
            // A hardware Enter arrives as DOWN then UP; only DOWN submits and UP is swallowed, so
            // one press submits once. An IME action such as Done comes with a null event and
            // submits directly.
            if (event != null && event.action != KeyEvent.ACTION_DOWN) return@setOnEditorActionListener true
            onSubmit(v.text.toString())
            true
        }
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setTextColorRes(view: TextView, colorRes: Int) {
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }

    @JvmStatic
    fun applyTextColor(view: TextView, colorRes: Int) = setTextColorRes(view, colorRes)

    /** 单号为空时显示 "—"。 */
    @JvmStatic
    fun formatOrderNo(orderNo: String?): String = if (orderNo.isNullOrBlank()) "—" else orderNo

    /** 入库单类型中文名。 */
    @JvmStatic
    fun orderTypeLabel(type: String?): String = when (type?.uppercase()) {
        "CUSTOMER" -> "客户入库"
        "RETURN" -> "退货入库"
        "DEFECTIVE" -> "残次品入库"
        "OTHER" -> "其他入库"
        // Input is upper-cased first, so "return" also maps; only null or an exactly empty string
        // gives the dash, while whitespace or an unknown code comes back unchanged.
        null, "" -> "—"
        else -> type
    }

    /** 入库单状态中文名。 */
    @JvmStatic
    fun statusLabel(status: String?): String = when (status?.uppercase()) {
        "INITIAL" -> "待收货"
        "PARTIALLY_RECEIVED" -> "已部分收货"
        "RECEIVED" -> "已收货"
        "SHELVED" -> "已上架"
        // Same rules as orderTypeLabel: "shelved" gives 已上架 and an unknown status is returned as
        // given.
        null, "" -> "—"
        else -> status
    }

    /** 出库单状态中文名。 */
    @JvmStatic
    fun outboundStatusLabel(status: String?): String = app.util.outboundStatusLabel(status)

    /** 入库单状态中文名（ClickActionListener 用） */
    @JvmStatic
    fun receivingStatusLabel(status: String?): String = statusLabel(status)
}

/** 入库单状态中文名（扩展写法）。 */
fun String?.toChineseReceiveStatus(): String = CoroutineUtils.statusLabel(this)

/** 入库单类型中文名（扩展写法）。 */
fun String?.toChineseOrderType(): String = CoroutineUtils.orderTypeLabel(this)

/** 日期只取月-日，例如 "2025-03-04" 得 "03-04"；空时显示 "—"。 */
fun String?.md(): String {
    if (isNullOrBlank()) return "—"
    // Everything from the first T or space on is dropped, so a yyyy-MM-ddTHH:mm:ss stamp keeps
    // only its date part.
    val date = substringBefore('T').substringBefore(' ')
    // Only a 10-character value with a dash at index 4 loses its year; other shapes, such as a
    // slash-separated date or a bare time, are shown as cut.
    return if (date.length == 10 && date[4] == '-') date.substring(5) else date
}

/** 空或空白显示为 "—"。 */
fun orDash(text: String?): String = if (text.isNullOrBlank()) "—" else text

/** 显示 / 隐藏（GONE）。 */
fun View.visibility(visible: Boolean) = CoroutineUtils.setVisible(this, visible)

/** 顶栏（同 [CoroutineUtils.setupTopBar]）。 */
fun TopBarBinding.setupTopBar(title: String, actionText: String?, onAction: (() -> Unit)?, onBack: (() -> Unit)?) =
    CoroutineUtils.setupTopBar(this, title, actionText, onAction, onBack)

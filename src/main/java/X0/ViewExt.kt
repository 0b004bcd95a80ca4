package X0

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.showToast
import app.util.outboundStatusLabel as statusLabel
import app.util.outboundTypeLabel as typeLabel
import app.util.orDash as dash
import app.util.setTextColorRes as textColorRes
import app.util.setVisible as show
import app.util.setupTopBar
import topbar.TopBarBinding

// 拣货页的 import 写法（outbound），均转到 app.util / app.ui 里的同一实现

/** 顶栏：返回在前、右侧按钮动作在后。 */
fun TopBarBinding.configure(title: String, actionText: String?, onBack: () -> Unit, onAction: () -> Unit) =
    setupTopBar(title, actionText, onAction, onBack)

fun String?.orDash(): String = dash()

fun String?.outboundStatusLabel(): String = statusLabel()

fun String?.outboundTypeLabel(): String = typeLabel()

fun TextView.setTextColorRes(colorRes: Int) = textColorRes(colorRes)

fun View.setVisible(visible: Boolean) = show(visible)

fun Context.showMessage(message: String, isError: Boolean) = showToast(message, isError)

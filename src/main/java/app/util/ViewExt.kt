/*
 * Collects view helpers used across screens. The top-bar variants only reorder or rename
 * arguments, and all of them reach CoroutineUtils.setupTopBar, so a change there affects every
 * screen using any of them.
 */
package app.util

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import topbar.TopBarBinding
import util.CoroutineUtils

/** 显示 / 隐藏（GONE） */
fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** 按颜色资源设置文字颜色 */
fun TextView.setTextColorRes(colorRes: Int) {
    // ContextCompat.getColor turns the resource id into a colour int using the view's own context.
    setTextColor(ContextCompat.getColor(context, colorRes))
}

/** 空或空白显示为 "—" */
fun String?.orDash(): String = if (isNullOrBlank()) "—" else this

/** 顶栏：标题、右侧文字按钮（可空）、返回 */
fun TopBarBinding.setupTopBar(title: String, actionText: String?, onAction: (() -> Unit)?, onBack: (() -> Unit)?) {
    CoroutineUtils.setupTopBar(this, title, actionText, onAction, onBack)
}

/** 同 [setupTopBar]（出库下架/打包页的写法） */
fun TopBarBinding.label(title: String, actionText: String?, onAction: (() -> Unit)?, onBack: (() -> Unit)?) =
    setupTopBar(title, actionText, onAction, onBack)

/** 同 [orDash] */
fun String?.orPlaceholder(): String = orDash()

/** 顶栏（拣货页的写法）：返回在前、右侧按钮动作在后。 */
fun TopBarBinding.configure(title: String, actionText: String?, onBack: () -> Unit, onAction: () -> Unit) =
    setupTopBar(title, actionText, onAction, onBack)

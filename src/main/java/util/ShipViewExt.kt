/*
 * One-line extensions for the shipping screens: text, colour and label helpers forward to
 * app.util, visibility goes to CoroutineUtils, and setupToolbar calls this package's
 * TopBarBinding.setupTopBar extension with onAction and onBack in the same order.
 */
package util

import android.view.View
import android.widget.TextView
import app.util.orDash
import app.util.outboundStatusLabel
import app.util.outboundTypeLabel
import app.util.setTextColorRes
import topbar.TopBarBinding

// 装车发货页使用的写法，均转到 app.util 里的同一实现

fun String?.displayText(): String = orDash()

fun TextView.setColorRes(colorRes: Int) = setTextColorRes(colorRes)

fun View.setVisible(visible: Boolean) = CoroutineUtils.setVisible(this, visible)

fun TopBarBinding.setupToolbar(title: String, actionText: String?, onAction: (() -> Unit)?, onBack: (() -> Unit)?) =
    setupTopBar(title, actionText, onAction, onBack)

fun String?.statusLabel(): String = outboundStatusLabel()

fun String?.typeLabel(): String = outboundTypeLabel()

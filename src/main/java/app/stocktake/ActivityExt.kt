package app.stocktake

import app.inventory.BaseActivity
import app.util.setupTopBar
import topbar.TopBarBinding
import kotlinx.coroutines.CoroutineScope

/** 带转圈的 runWithLoading */
internal fun BaseActivity<*>.runWithLoading(loadingMsg: String, block: suspend CoroutineScope.() -> Unit) =
    runWithLoading(true, loadingMsg, null, block)

/** 确认按钮文字为 confirmText 的确认弹窗 */
internal fun BaseActivity<*>.showConfirmDialog(title: String?, message: String, confirmText: String, onConfirm: () -> Unit) =
    showConfirmDialog(title, message, positive = confirmText, onConfirm = onConfirm)

/** 顶栏：左返回、右操作（参数名 leftAction / rightAction 的写法） */
internal fun TopBarBinding.setupTopBar(title: String, actionText: String?, leftAction: (() -> Unit)?, rightAction: (() -> Unit)?) =
    setupTopBar(title, actionText, onAction = rightAction, onBack = leftAction)

package app.ui

import app.inventory.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** 转圈执行 [block]，出错按 BaseActivity.runWithLoading 的默认方式提示。 */
fun BaseActivity<*>.runWithLoadingDefaults(
    showLoading: Boolean,
    loadingMsg: String?,
    block: suspend CoroutineScope.() -> Unit
): Job = runWithLoading(showLoading, loadingMsg, null, block)

/** 确认弹窗：点确定按钮后执行 [onPositive]。 */
fun BaseActivity<*>.showConfirmDialog(
    title: String?,
    message: String,
    positiveText: String,
    onPositive: () -> Unit
) = showConfirmDialog(title, message, positive = positiveText, onConfirm = onPositive)

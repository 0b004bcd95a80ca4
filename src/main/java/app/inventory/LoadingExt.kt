/*
 * Two shortcuts over runWithLoading: the extension hides loading by default, and
 * ApiRequestLoader.run accepts a block returning any value. Both pass null as the third argument
 * and return the started Job.
 */
package app.inventory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** [BaseActivity.runWithLoading] 的简写（出库页面使用） */
fun BaseActivity<*>.launchWithLoading(
    showLoading: Boolean = false,
    loadingMsg: String? = null,
    block: suspend CoroutineScope.() -> Unit
): Job = runWithLoading(showLoading, loadingMsg, null, block)

object ApiRequestLoader {
    fun run(activity: BaseActivity<*>, showLoading: Boolean, loadingMsg: String?, block: suspend CoroutineScope.() -> Any?): Job =
        activity.runWithLoading(showLoading, loadingMsg, null) { block() }
}

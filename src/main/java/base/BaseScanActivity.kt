package base

import app.inventory.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** 扫码页基类（同 app.inventory.ScanActivity）。 */
typealias BaseScanActivity<VB> = app.inventory.ScanActivity<VB>

/** 同 [BaseActivity.runWithLoading]（不单独处理 ApiException）。 */
fun BaseActivity<*>.runWithLoadingDefaults(
    showLoading: Boolean = false,
    loadingMsg: String? = null,
    block: suspend CoroutineScope.() -> Unit
): Job = runWithLoading(showLoading, loadingMsg, null, block)

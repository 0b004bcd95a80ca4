package scan

import app.inventory.BaseActivity
import app.receiving.ShelveLoadTask
import kotlinx.coroutines.Job

/** 转圈执行上架单查询任务（同 [BaseActivity.runWithLoading]）。 */
fun BaseActivity<*>.runWithLoading(showProgress: Boolean, progressText: String?, task: ShelveLoadTask): Job =
    runWithLoading(showProgress, progressText, null) { task.invoke() }

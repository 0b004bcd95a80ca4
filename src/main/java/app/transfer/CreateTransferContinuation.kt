/*
 * Creates a new transfer order on the server, shows its reference number in a toast and opens it.
 * CreateTransferContinuation wraps this as the suspend block the caller runs.
 */
package app.transfer

import app.request.ApiClient
import app.request.ApiRequest
import app.util.orDash
import app.util.toast
import com.obvario.wms.pda.ui.transfer.InventoryTransferActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun createTransfer(activity: InventoryTransferActivity) {
    val detail = ApiRequest.requestWithAuth { ApiClient.api().createTransfer() }
    activity.toast("已创建：" + detail.order?.referenceNo.orDash(), false)
    val newId = detail.order?.id ?: 0L
    // If the order is missing or its id is zero or negative, the method stops here after the
    // toast, so no screen is opened for an id of 0.
    if (newId <= 0) return

    activity.open(newId)
}

/** 交给 runWithLoading 执行的挂起块（Java 端构造时带的续体参数不用）。 */
class CreateTransferContinuation(private val activity: InventoryTransferActivity) : suspend (CoroutineScope) -> Unit {
    constructor(activity: InventoryTransferActivity, continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = createTransfer(activity)
}

/*
 * Executes the current transfer order, stores the returned order on the activity, reloads the
 * screen without a loading indicator and reports that the stock change has taken effect.
 */
package app.transfer

import app.request.ApiRequest
import app.util.toast
import com.obvario.wms.pda.data.model.InventoryTransferOrder
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun executeTransfer(activity: InventoryTransferDetailActivity) {
    // Mode 0 of transferRequest selects the execute call, and this cast fails if the returned data
    // is not an InventoryTransferOrder.
    val order = ApiRequest.requestWithAuth { transferRequest(activity, 0) } as InventoryTransferOrder
    activity.order = order
    activity.loadOrder(showLoading = false)
    activity.toast("移库完成，库存已生效", false)
}

/** 交给 runWithLoading 执行的挂起块（Java 端构造时带的续体参数不用）。 */
class ExecuteTransferContinuation(private val activity: InventoryTransferDetailActivity) : suspend (CoroutineScope) -> Unit {
    constructor(activity: InventoryTransferDetailActivity, continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = executeTransfer(activity)
}

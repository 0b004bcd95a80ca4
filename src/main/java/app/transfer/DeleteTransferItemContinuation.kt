/*
 * Removes one item from a transfer order, reloads the order without showing a loading indicator
 * and confirms with a toast. DeleteTransferItemContinuation carries the activity and the item into
 * that suspend block.
 */
package app.transfer

import app.request.ApiClient
import app.request.ApiRequest
import app.util.toast
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun deleteTransferItem(activity: InventoryTransferDetailActivity, item: InventoryTransferItem) {
    // The result is ignored, and if this call throws, the reload and the toast below are skipped.
    ApiRequest.requestWithoutAuth { ApiClient.api().removeItem(item.id) }
    activity.loadOrder(showLoading = false)
    activity.toast("已删除明细", false)
}

/** 交给 runWithLoading 执行的挂起块（Java 端构造时带的续体参数不用）。 */
class DeleteTransferItemContinuation(private val activity: InventoryTransferDetailActivity, private val item: InventoryTransferItem) : suspend (CoroutineScope) -> Unit {
    constructor(activity: InventoryTransferDetailActivity, item: InventoryTransferItem, continuation: Continuation<*>?) : this(activity, item)

    override suspend fun invoke(scope: CoroutineScope) = deleteTransferItem(activity, item)
}

/*
 * Fetches the transfer detail with mode 1, copies its order and items onto the activity, and then
 * redraws the detail screen from them.
 */
package app.transfer

import app.request.ApiRequest
import com.obvario.wms.pda.data.model.InventoryTransferDetail
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity

private suspend fun loadTransferDetail(activity: InventoryTransferDetailActivity) {
    val detail = ApiRequest.requestWithAuth { transferRequest(activity, 1) } as InventoryTransferDetail
    activity.order = detail.order
    activity.items = detail.safeItems
    InventoryTransferDetailActivity.renderOrder(activity)
}

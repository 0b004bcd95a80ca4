package app.transfer

import app.request.ApiClient
import app.request.ApiRequest
import app.util.toast
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity

private suspend fun deleteTransferItem(activity: InventoryTransferDetailActivity, item: InventoryTransferItem) {
    ApiRequest.requestWithoutAuth { ApiClient.api().removeItem(item.id) }
    // Reloaded without the loading overlay so the list already lacks the item when the toast
    // appears.
    activity.loadOrder(showLoading = false)
    activity.toast("已删除明细", false)
}

package app.transfer

import app.request.ApiRequest
import app.util.toast
import com.obvario.wms.pda.data.model.InventoryTransferOrder
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity

private suspend fun executeTransfer(activity: InventoryTransferDetailActivity) {
    // The cast holds because mode 0 returns the executed order.
    val order = ApiRequest.requestWithAuth { transferRequest(activity, 0) } as InventoryTransferOrder
    activity.order = order
    activity.loadOrder(showLoading = false)
    activity.toast("移库完成，库存已生效", false)
}

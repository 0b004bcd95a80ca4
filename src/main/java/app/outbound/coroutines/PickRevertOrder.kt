/*
 * Sends a revert-pick request and replaces the activity's order with the result, clearing all
 * local pick state so scanning starts fresh, then rebinds and confirms with a toast.
 */
package app.outbound.coroutines

import app.assist.OrderRequest
import app.request.requestWithAuth
import app.ui.showToast
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.ui.outbound.PickActivity

suspend fun PickActivity.revertPick(order: OutboundOrder) {
    val reverted = requestWithAuth { OrderRequest.revertPick(order) }
    this.order = reverted
    pickedExtras.clear()
    pickedQuantities.clear()
    dispatchMap.clear()
    bindOrder(reverted)
    showToast("已退回重拣，可以重新扫码", false)
}

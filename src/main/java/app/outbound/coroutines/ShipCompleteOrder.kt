/*
 * Submits the shipment with plate number and remark through an authenticated request, then stores
 * and shows the returned order and toasts that it is complete.
 */
package app.outbound.coroutines

import app.assist.OrderRequest
import app.request.requestWithAuth
import app.ui.showToast
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.ui.outbound.ShipActivity

suspend fun ShipActivity.completeOrder(order: OutboundOrder, plateNo: String, remark: String) {
    val shipped = requestWithAuth { OrderRequest.ship(order, plateNo, remark) }
    this.order = shipped
    showOrder(shipped)
    showToast("发货完成，单据已完结", false)
}

/*
 * Runs the selected shelf action (unshelve or pack) through an authenticated request, stores and
 * binds the returned order, then shows a toast chosen from the order's status and the action.
 */
package app.outbound.coroutines

import app.assist.OrderRequest
import app.request.requestWithAuth
import app.ui.showToast
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.ui.outbound.OutboundActionActivity

suspend fun OutboundActionActivity.executeActionFlow(order: OutboundOrder) {
    val updatedOrder = when (action) {
        ShelfAction.UNSHELVE -> requestWithAuth { OrderRequest.unshelve(order) }
        ShelfAction.PACK -> requestWithAuth { OrderRequest.pack(order) }
    }
    currentOrder = updatedOrder
    bindOrder(updatedOrder)
    // A COMPLETED status, in any letter case, is checked first, so it wins over the per-action
    // messages.
    val message = when {
        updatedOrder.status.equals("COMPLETED", ignoreCase = true) -> "下架完成，残次品单据已完结"
        action == ShelfAction.UNSHELVE -> "下架成功，请前往「打包」"
        else -> "打包成功，请前往「装车发货」"
    }
    showToast(message, false)
}

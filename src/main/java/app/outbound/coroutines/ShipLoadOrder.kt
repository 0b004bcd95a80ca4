/*
 * Finds an order by code; a miss clears order and shows a message and an error toast, otherwise it
 * fetches the detail through an authenticated request, then stores and shows it.
 */
package app.outbound.coroutines

import app.assist.OrderRequest
import app.request.requestWithAuth
import app.ui.showToast
import com.obvario.wms.pda.ui.outbound.ShipActivity

suspend fun ShipActivity.loadOrder(orderNo: String) {
    val found = findOrderByCode(orderNo)
    if (found == null) {
        order = null
        showMessage("未找到出库单", "单号：$orderNo")
        showToast("未找到出库单：$orderNo", true)
        return
    }
    val loaded = requestWithAuth { OrderRequest.detail(found) }
    order = loaded
    showOrder(loaded)
}

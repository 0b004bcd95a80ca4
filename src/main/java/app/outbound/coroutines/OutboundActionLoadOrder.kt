/*
 * Finds an order by number, fetches its detail through an authenticated request and binds it; a
 * miss clears currentOrder and shows an empty state and an error toast.
 */
package app.outbound.coroutines

import app.assist.OrderRequest
import app.request.requestWithAuth
import app.ui.showToast
import com.obvario.wms.pda.ui.outbound.OutboundActionActivity

suspend fun OutboundActionActivity.loadOrder(orderNo: String) {
    val found = loadFirstOrder(orderNo)
    if (found == null) {
        currentOrder = null
        showEmptyState("未找到出库单", "单号：$orderNo")
        showToast("未找到出库单：$orderNo", true)
        return
    }
    val loaded = requestWithAuth { OrderRequest.detail(found) }
    currentOrder = loaded
    bindOrder(loaded)
}

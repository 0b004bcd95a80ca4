/*
 * Loads an order for picking: a miss clears order and shows a message, while a hit fetches the
 * detail, stores it and resets local pick state before binding.
 */
package app.outbound.coroutines

import app.assist.OrderRequest
import app.request.requestWithAuth
import app.ui.showToast
import com.obvario.wms.pda.ui.outbound.PickActivity

suspend fun PickActivity.loadOrder(orderNo: String) {
    val found = findOrderByCode(orderNo)
    if (found == null) {
        order = null
        showMessage("未找到出库单", "单号：$orderNo")
        showToast("未找到出库单：$orderNo", true)
        return
    }
    val loaded = requestWithAuth { OrderRequest.detail(found) }
    order = loaded
    // Cleared before bindOrder so the new order is not shown with the previous order's picked
    // extras, quantities or dispatch entries.
    pickedExtras.clear()
    pickedQuantities.clear()
    dispatchMap.clear()
    bindOrder(loaded)
}

/*
 * Looks up a receiving order by number. A miss clears the current order and shows an empty state
 * plus an error. A hit is re-fetched with authentication, then stored and bound to the screen.
 */
package app.receiving

import app.assist.ReceivingOrderTask
import app.request.ApiRequest
import app.util.showMessage
import com.obvario.wms.pda.ui.receiving.ReceiveActivity

/** 按单号查找入库单；找不到时显示空状态并提示。 */
class ReceiveByNumberTask(
    private val activity: ReceiveActivity,
    private val orderNo: String,
) {
    suspend fun invoke() {
        val found = activity.findOrderByCode(orderNo)
        if (found == null) {
            // Reset so that the activity holds no stale order while the empty state is shown.
            activity.receivingOrder = null
            activity.showEmptyState(
                "未找到入库单",
                "单号：$orderNo\n请确认单号是否正确，或该单据是否属于当前组织",
            )
            showMessage(activity, "未找到入库单：$orderNo", true)
            return
        }
        val order = ApiRequest.requestWithAuth(
            ReceivingOrderTask(found, null, 2)
        )
        activity.receivingOrder = order
        activity.bindOrder(order)
    }
}

/*
 * Loads a receiving order by number for shelving. A miss resets the order and rows and shows an
 * empty state. A found order is re-fetched with authentication. If its status is RECEIVED, it is
 * bound as shelvable items; otherwise only its info is shown, with the item list emptied and the
 * bottom bar hidden.
 */
package app.receiving

import app.assist.ReceivingOrderTask
import app.request.ApiRequest
import app.util.setVisible
import app.util.showMessage
import app.util.statusLabel
import com.obvario.wms.pda.ui.receiving.ShelveActivity

/** 按单号加载入库单；只有已收货的单据才列出待上架明细。 */
class ShelveLoadTask(
    private val activity: ShelveActivity,
    private val orderNo: String,
) {
    /** 带（不用的）continuation 参数的写法。 */
    constructor(activity: ShelveActivity, orderNo: String, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(activity, orderNo)

    suspend fun invoke() {
        val found = activity.fetchFirstOrder(orderNo)
        if (found == null) {
            activity.order = null
            activity.rows.clear()
            activity.showEmptyState("未找到入库单", "单号：$orderNo")
            showMessage(activity, "未找到入库单：$orderNo", true)
            return
        }
        val order = ApiRequest.requestWithAuth(ReceivingOrderTask(found, null, 3))
        // The status check ignores case, so "received" also passes.
        if (!order.status.equals("RECEIVED", ignoreCase = true)) {
            activity.order = order
            activity.showOrderInfo(order)
            activity.binding.llItems.removeAllViews()
            activity.rows.clear()
            // The content group stays visible so the order info shows, but the empty state and
            // bottom bar are hidden.
            setVisible(activity.binding.contentGroup, true)
            setVisible(activity.binding.emptyState, false)
            setVisible(activity.binding.bottomBar, false)
            showMessage(
                activity,
                "仅已收货状态的订单可以上架，当前：${statusLabel(order.status)}",
                true,
            )
            return
        }
        // The order is stored before binding its items.
        activity.order = order
        activity.bindOrderItems(order)
    }
}

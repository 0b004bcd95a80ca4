/*
 * Used as a no-argument callback. invoke starts ShipSubmitAction under runWithLoading with the
 * loading message shown, passing the order, plate number and remark it was built with.
 */
package app.outbound

import app.outbound.coroutines.ShipSubmitAction
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.ui.outbound.ShipActivity

/** 装车发货确认弹窗的"确定"：提交发货并刷新单据。 */
class ShipConfirmAction(
    private val activity: ShipActivity,
    private val order: OutboundOrder,
    private val plateNo: String,
    private val remark: String,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        activity.runWithLoading(true, "正在提交发货…", null, ShipSubmitAction(activity, order, plateNo, remark, null))
    }
}

/*
 * The confirm callback for the whole-order pick dialog. When invoked, it turns on the pick
 * screen's loading state and runs a PickSubmitCoroutine that submits the order with the given pick
 * request.
 */
package app.actions

import app.outbound.coroutines.PickSubmitCoroutine
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.data.model.PickRequest
import com.obvario.wms.pda.ui.outbound.PickActivity

/** "确认拣货"弹窗的确定：提交整单拣货（旧拣货流程）。 */
class PickConfirmAction(
    private val activity: PickActivity,
    private val order: OutboundOrder,
    private val request: PickRequest,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        activity.runWithLoading(true, "正在提交拣货…") { PickSubmitCoroutine(activity, order, request).execute() }
    }
}

/*
 * Submits a prepared ShelveRequest for a receiving order from the confirm dialog.
 */
package app.submit

import app.receiving.ShelveSubmitTask
import com.obvario.wms.pda.data.model.ReceivingOrder
import com.obvario.wms.pda.data.model.ShelveRequest
import com.obvario.wms.pda.ui.receiving.ShelveActivity

/** 上架确认弹窗的「确定」：转圈提交上架请求（mode 未用）。 */
class ShelveSubmitAction(
    private val activity: ShelveActivity,
    private val order: ReceivingOrder,
    private val request: ShelveRequest,
    @Suppress("UNUSED_PARAMETER") mode: Int,
) : () -> Unit {
    override fun invoke() {
        // ShelveSubmitTask runs inside the block passed to runWithLoading.
        activity.runWithLoading(true, "正在提交上架…") { ShelveSubmitTask(activity, order, request).invoke() }
    }
}

/*
 * Submits a shelve request for an order with authentication. It stores and rebinds the returned
 * order, then reports either completion or the remaining quantity.
 */
package app.receiving

import app.outbound.coroutines.RequestDispatchCoroutine
import app.request.ApiRequest
import app.util.showMessage
import com.obvario.wms.pda.data.model.ReceivingOrder
import com.obvario.wms.pda.data.model.ShelveRequest
import com.obvario.wms.pda.ui.receiving.ShelveActivity

/** 提交上架请求，刷新单据并提示是否已全部上架。 */
class ShelveSubmitTask(
    private val activity: ShelveActivity,
    private val order: ReceivingOrder,
    private val request: ShelveRequest,
) {
    suspend fun invoke() {
        val updated = ApiRequest.requestWithAuth(
            RequestDispatchCoroutine(order, request, null, 1))
        activity.order = updated
        activity.bindOrderItems(updated)
        // SHELVED in any case counts as finished. Otherwise, a remainingQuantity of 5, for
        // example, yields "剩余 5 件待上架".
        showMessage(
            activity,
            if (updated.status.equals("SHELVED", ignoreCase = true)) "上架完成，单据已完结"
            else "本次上架已提交，剩余 ${updated.remainingQuantity} 件待上架",
            false,
        )
    }
}

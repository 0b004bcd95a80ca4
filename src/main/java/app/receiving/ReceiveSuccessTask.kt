/*
 * Refreshes the screen after a receive. It re-requests the order with authentication, stores and
 * binds the result, and then shows a success message pointing to shelving.
 */
package app.receiving

import app.assist.ReceivingOrderTask
import app.inventory.SuspendBlock
import app.request.ApiRequest
import app.util.showMessage
import com.obvario.wms.pda.data.model.ReceivingOrder
import com.obvario.wms.pda.ui.receiving.ReceiveActivity
import kotlinx.coroutines.CoroutineScope

/** 请求完成后用返回的单据刷新界面，并提示收货成功。 */
class ReceiveSuccessTask(
    private val activity: ReceiveActivity,
    private val order: ReceivingOrder,
) : SuspendBlock() {
    /** 带（不用的）continuation 参数的写法：作为协程代码块交给 runWithLoading。 */
    constructor(activity: ReceiveActivity, order: ReceivingOrder, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(activity, order)

    /**
     * The SuspendBlock entry point ignores the scope and delegates to invoke.
     */
    override suspend fun run(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        val fresh = ApiRequest.requestWithAuth(
            ReceivingOrderTask(order, null, 1))
        activity.receivingOrder = fresh
        activity.bindOrder(fresh)
        // This runs only after binding, so if the request throws, no success message appears.
        showMessage(activity, "收货成功，请前往「上架」分配储位", false)
    }
}

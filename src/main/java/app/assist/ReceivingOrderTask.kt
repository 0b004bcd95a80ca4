/*
 * Fetches a receiving order by its id: modes 0 and 1 call lookup, and mode 2 or any other mode
 * calls query. The companion invoke wraps that call in a suspend block and casts its result to
 * ApiResponse<ReceivingOrder>; at runtime the cast checks only ApiResponse, not the type argument.
 */
package app.assist

import app.request.ApiClient
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.ReceivingOrder

class ReceivingOrderTask(private val mode: Int, private val order: ReceivingOrder) {
    suspend fun execute(): Any {
        val id = order.id
        return when (mode) {
            0, 1 -> ApiClient.receivingService().lookup(id)
            2 -> ApiClient.receivingService().query(id)
            else -> ApiClient.receivingService().query(id)
        }
    }

    companion object {
        /** 交给 ApiRequest 执行的请求块（continuation 不用）。 */
        @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
        operator fun invoke(order: ReceivingOrder, continuation: Any?, mode: Int): suspend () -> ApiResponse<ReceivingOrder> =
            { ReceivingOrderTask(mode, order).execute() as ApiResponse<ReceivingOrder> }
    }
}

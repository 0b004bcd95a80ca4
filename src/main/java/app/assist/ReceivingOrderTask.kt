package app.assist

import app.request.ApiClient
import com.obvario.wms.pda.data.model.ReceivingOrder

class ReceivingOrderTask(private val mode: Int, private val order: ReceivingOrder) {
    suspend fun execute(): Any {
        val id = order.id
        // Modes 0 and 1 call lookup; mode 2 and any other value call query.
        return when (mode) {
            0, 1 -> ApiClient.receivingService().lookup(id)
            2 -> ApiClient.receivingService().query(id)
            else -> ApiClient.receivingService().query(id)
        }
    }
}

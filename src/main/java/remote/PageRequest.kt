package remote

import app.request.ApiClient
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.Page
import com.obvario.wms.pda.data.model.ReceivingOrder

/** 入库单列表查询块：kind 18 按单号精确查，其余按关键字查（continuation 不用）。 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun PageRequest(code: String, continuation: Any?, kind: Int): suspend () -> ApiResponse<Page<ReceivingOrder>> = {
    if (kind == 18) ApiClient.receivingApi().listReceivingOrders(code = code)
    else ApiClient.receivingApi().listReceivingOrders(keyword = code)
}

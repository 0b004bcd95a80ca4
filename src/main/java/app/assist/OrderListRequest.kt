/*
 * Builds a suspend block that lists orders matching a single string. Kinds 3 and 4 query outbound
 * orders by order number or keyword. Any other kind queries receiving orders, by code for 5 and by
 * keyword otherwise. The response is cast to a page of unknown item type.
 */
package app.assist

import app.request.ApiClient
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.Page

/**
 * 按单号/关键字查单据列表的请求块（交给 ApiRequest 执行），kind：3/4 出库单按单号/关键字，
 * 其余（5/6）入库单按单号/关键字。continuation 不用。
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "FunctionName")
fun OrderListRequest(value: String, continuation: Any?, kind: Int): suspend () -> ApiResponse<Page<*>> = {
    when (kind) {
        // Only one of the filters is set in each branch, so every request filters on exactly one
        // field.
        3 -> ApiClient.outboundApi().list(orderNo = value)
        4 -> ApiClient.outboundApi().list(keyword = value)
        5 -> ApiClient.receivingApi().listReceivingOrders(code = value)
        else -> ApiClient.receivingApi().listReceivingOrders(keyword = value)
    } as ApiResponse<Page<*>>
}

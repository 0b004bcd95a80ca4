/*
 * Suspend helpers that call the outbound and receiving APIs for one order, identified by its id.
 * The write calls return the raw ApiResponse for the caller to unwrap. The find calls wrap each
 * list request in requestWithAuth and take the first item of the page.
 */
package app.assist

import app.request.ApiClient
import app.request.ApiRequest
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.CompleteRequest
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.data.model.ReceivingOrder

/** 按单据对象调用出库/入库接口（返回响应包，由调用方解包）；find* 先按单号精确查，再按关键字查，查不到为 null。 */
object OrderRequest {

    suspend fun detail(order: OutboundOrder): ApiResponse<OutboundOrder> = ApiClient.outboundApi().detail(order.id)

    suspend fun revertPick(order: OutboundOrder): ApiResponse<OutboundOrder> = ApiClient.outboundApi().revertPick(order.id)

    /**
     * Unshelve and pack use the same action endpoint and differ only in the action string sent.
     */
    suspend fun unshelve(order: OutboundOrder): ApiResponse<OutboundOrder> =
        ApiClient.outboundApi().performOutboundAction(order.id, "UNSHELVE")

    suspend fun pack(order: OutboundOrder): ApiResponse<OutboundOrder> =
        ApiClient.outboundApi().performOutboundAction(order.id, "PACK")

    /**
     * Shipping completes the order with a CompleteRequest built from the plate number and remark,
     * either of which may be null.
     */
    suspend fun ship(order: OutboundOrder, plateNo: String?, remark: String?): ApiResponse<OutboundOrder> =
        ApiClient.outboundApi().complete(order.id, CompleteRequest(plateNo, remark))

    suspend fun receive(order: ReceivingOrder): ApiResponse<ReceivingOrder> = ApiClient.receivingApi().receive(order.id)

    /**
     * This makes at most two requests. The keyword search runs only when the exact order-number
     * search returns no item. The first item of whichever page answered is returned.
     */
    suspend fun findOutbound(orderNo: String): OutboundOrder? =
        ApiRequest.requestWithAuth { ApiClient.outboundApi().list(orderNo = orderNo) }.safeItems.firstOrNull()
            ?: ApiRequest.requestWithAuth { ApiClient.outboundApi().list(keyword = orderNo) }.safeItems.firstOrNull()

    /**
     * The same two-step lookup for receiving orders, using code for the exact match.
     */
    suspend fun findReceiving(orderNo: String): ReceivingOrder? =
        ApiRequest.requestWithAuth { ApiClient.receivingApi().listReceivingOrders(code = orderNo) }.safeItems.firstOrNull()
            ?: ApiRequest.requestWithAuth { ApiClient.receivingApi().listReceivingOrders(keyword = orderNo) }.safeItems.firstOrNull()
}

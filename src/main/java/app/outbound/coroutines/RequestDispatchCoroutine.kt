/*
 * Routes a single API call by an integer kind: 0 submits a pick, 1 submits shelving, 2 posts a
 * stocktake with a string argument, and any other value adds a stocktake item built from a row.
 * The two untyped arguments are cast per kind, so callers must pass matching types or a
 * ClassCastException is thrown at run time. The companion wraps kind 1 as a deferred suspend
 * block.
 */
package app.outbound.coroutines

import app.request.ApiClient
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.AddStocktakeItemRequest
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.data.model.PickRequest
import com.obvario.wms.pda.data.model.PostRequest
import com.obvario.wms.pda.data.model.ReceivingOrder
import com.obvario.wms.pda.data.model.ShelveRequest
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity
import app.stocktake.ItemRow

class RequestDispatchCoroutine(
    private val kind: Int,
    private val arg0: Any?,
    private val arg1: Any?
) {
    suspend fun execute(): Any {
        return when (kind) {
            0 -> ApiClient.outboundApi().submitPick((arg0 as OutboundOrder).id, arg1 as PickRequest)
            1 -> ApiClient.receivingApi().submitShelve((arg0 as ReceivingOrder).id, arg1 as ShelveRequest)
            2 -> ApiClient.stocktakeApi().postStocktake((arg0 as StocktakeDetailActivity).stocktakeId, PostRequest(arg1 as String))
            else -> {
                val row = arg1 as ItemRow
                ApiClient.stocktakeApi().addItem(
                    (arg0 as StocktakeDetailActivity).stocktakeId,
                    AddStocktakeItemRequest(row.specId, row.locationId, row.productionDate, row.expiryDate)
                )
            }
        }
    }

    /**
     * The lambda defers the request until ApiRequest invokes it. Only ApiResponse is checked by
     * the cast, because the ReceivingOrder type argument is erased.
     */
    companion object {
        /** 上架提交（kind 1）交给 ApiRequest 执行的请求块（continuation 不用）。 */
        @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
        operator fun invoke(order: ReceivingOrder, request: ShelveRequest, continuation: Any?, kind: Int): suspend () -> ApiResponse<ReceivingOrder> =
            { RequestDispatchCoroutine(kind, order, request).execute() as ApiResponse<ReceivingOrder> }
    }
}

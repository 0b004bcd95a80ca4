/*
 * Adds one batch's move to the current transfer order as a new item, and turns a failure into a
 * response instead of an exception. AddTransferItemContinuation is invoked as a suspend lambda. It
 * runs addTransferItem through ApiRequest.requestWithoutAuth, and an ApiException becomes a
 * response that carries only the error message.
 */
package app.transfer

import app.request.ApiClient
import app.request.ApiException
import app.request.ApiRequest
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.data.model.AddTransferItemRequest
import com.obvario.wms.pda.data.model.Location
import com.obvario.wms.pda.data.model.MovableBatch
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity

/**
 * Builds the add request from the batch. A null specId is sent as 0, the source location comes
 * from the batch and the destination comes from targetLocation.
 */
private suspend fun addTransferItem(
    activity: InventoryTransferDetailActivity,
    batch: MovableBatch,
    targetLocation: Location,
    movedQuantity: Int,
) = ApiClient.api().addItem(
    activity.transferId,
    AddTransferItemRequest(
        specId = batch.specId ?: 0L,
        fromLocationId = batch.locationId,
        toLocationId = targetLocation.id,
        productionDate = batch.productionDate,
        expiryDate = batch.expiryDate,
        quantity = movedQuantity,
    ),
)

/**
 * TransferItemsSubmitter 逐条调用的请求：某条被服务端拒绝时返回不带数据的包，
 * 调用方据此计为失败并继续下一条。
 */
internal class AddTransferItemContinuation(
    private val activity: InventoryTransferDetailActivity,
    private val batch: MovableBatch,
    private val loc: Location,
    private val qty: Int,
) : suspend () -> ApiResponse<InventoryTransferItem> {
    override suspend fun invoke(): ApiResponse<InventoryTransferItem> = try {
        // Both outcomes use code 0, so only whether data is present tells success apart from a
        // rejected item.
        ApiResponse(0, data = ApiRequest.requestWithoutAuth { addTransferItem(activity, batch, loc, qty) })
    } catch (e: ApiException) {
        ApiResponse(0, e.message)
    }
}

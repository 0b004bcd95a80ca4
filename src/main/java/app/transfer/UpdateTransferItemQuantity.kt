/*
 * Wraps one quantity update as a suspend block, which UpdateQuantityAction runs through
 * ApiRequest.requestWithoutAuth.
 */
package app.transfer

import app.request.ApiClient
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.data.model.UpdateTransferItemRequest

/** 提交移库明细的新数量。 */
internal class UpdateTransferItemQuantity(
    private val item: InventoryTransferItem,
    private val quantity: Int
) : suspend () -> ApiResponse<InventoryTransferItem> {
    /**
     * Sends only the item id and the new quantity; no other item fields go into the body.
     */
    override suspend fun invoke(): ApiResponse<InventoryTransferItem> = ApiClient.transferApi().updateTransferItem(
        id = item.id,
        body = UpdateTransferItemRequest(quantity)
    )
}

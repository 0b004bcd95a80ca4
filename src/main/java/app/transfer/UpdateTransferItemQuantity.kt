package app.transfer

import app.request.ApiClient
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.data.model.UpdateTransferItemRequest

/** 提交移库明细的新数量。 */
internal class UpdateTransferItemQuantity(
    private val item: InventoryTransferItem,
    private val quantity: Int
) : suspend () -> Any? {
    /**
     * This is typed as a plain suspend block so ApiRequest can run it.
     */
    override suspend fun invoke(): Any? = ApiClient.transferApi().updateItem(
        id = item.id,
        body = UpdateTransferItemRequest(quantity)
    )
}

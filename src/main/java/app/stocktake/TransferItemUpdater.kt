package app.stocktake

import app.request.ApiClient
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.data.model.UpdateTransferItemRequest
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity

internal class TransferItemUpdater(
    private val target: Any,
    private val countQuantity: Long,
    /** 0 -> 盘点 (StocktakeDetailActivity), 1 -> 调拨明细 (InventoryTransferItem). */
    private val kind: Int
){
    /**
     * Any kind other than 0 is handled as a transfer item. The target must match its kind, or the
     * cast throws ClassCastException.
     */
    suspend operator fun invoke(): Any? = when (this.kind) {
        0 -> ApiClient.stocktakeApi().updateStocktake(
            (target as StocktakeDetailActivity).stocktakeId,
            countQuantity,
            null
        )

        else -> ApiClient.transferApi().updateTransferItem(
            (target as InventoryTransferItem).id,
            UpdateTransferItemRequest(null, countQuantity, 1, null)
        )
    }
}

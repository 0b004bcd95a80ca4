/*
 * Runs one of two calls as a suspend function returning an untyped response. Kind 0 casts target
 * to the stocktake activity and requests batches for its stocktake id and id; any other kind, not
 * only 1, casts target to a transfer item and sets id as its destination location.
 */
package app.stocktake

import app.request.ApiClient
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.data.model.UpdateTransferItemRequest
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity

internal class TransferItemUpdater(
    private val target: Any,
    private val id: Long,
    /** 0 -> 盘点 (StocktakeDetailActivity), 1 -> 调拨明细 (InventoryTransferItem). */
    private val kind: Int
) : suspend () -> ApiResponse<Any?> {
    /**
     * The continuation argument is ignored.
     */
    constructor(target: Any, id: Long, continuation: Any?, kind: Int) : this(target, id, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): ApiResponse<Any?> = when (kind) {
        0 -> ApiClient.stocktakeApi().batches(
            (target as StocktakeDetailActivity).stocktakeId,
            id,
        )

        else -> ApiClient.transferApi().updateTransferItem(
            (target as InventoryTransferItem).id,
            UpdateTransferItemRequest(toLocationId = id)
        )
    } as ApiResponse<Any?>
}

/*
 * A suspend function object that submits one item's counted quantity and returns the raw response
 * with the updated item. A null quantity is sent unchanged in the request.
 */
package app.stocktake

import app.request.ApiClient
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.CountQuantityRequest
import com.obvario.wms.pda.data.model.StocktakeItem

class SubmitCountQuantity(
    private val item: StocktakeItem,
    private val qty: Int?
) : suspend () -> ApiResponse<StocktakeItem> {
    /**
     * The kind argument is ignored.
     */
    constructor(item: StocktakeItem, qty: Int?, kind: Int) : this(item, qty)

    override suspend fun invoke() =
        ApiClient.stocktakeApi().submitCount(item.id, CountQuantityRequest(qty))
}

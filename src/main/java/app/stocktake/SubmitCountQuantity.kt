package app.stocktake

import app.request.ApiClient
import com.obvario.wms.pda.data.model.CountQuantityRequest
import com.obvario.wms.pda.data.model.StocktakeItem

class SubmitCountQuantity(
    private val item: StocktakeItem,
    private val qty: Int?
) {
    /**
     * A null qty is sent as it is. ApplyCountAction uses null to clear a count.
     */
    suspend operator fun invoke() =
        ApiClient.stocktakeApi().submitCount(item.id, CountQuantityRequest(qty))
}

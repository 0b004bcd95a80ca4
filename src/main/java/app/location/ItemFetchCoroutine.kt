package app.location

import app.request.ApiClient
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.data.model.Location
import com.obvario.wms.pda.data.model.Page
import com.obvario.wms.pda.data.model.StocktakeItem

/** Fetches the first page (size 1000) of locations, optionally scoped to [warehouseId]. */
internal suspend fun fetchLocationPage(warehouseId: Long?): ApiResponse<Page<Location>> =
    ApiClient.locationApi().listLocations(warehouseId, 1, 1000)

/** Loads this stocktake ticket's details by its id. */
internal suspend fun StocktakeItem.fetchStocktakeLines() =
    ApiClient.stocktakeApi().getStocktake(id)

/** Loads this transfer ticket's details by its id. */
internal suspend fun InventoryTransferItem.fetchTransferLines() =
    ApiClient.transferApi().getTransferDetail(id)

package app.location

import app.api.ItemApi
import app.request.ApiClient

/** Fetches a single location by its id. */
internal suspend fun fetchLocationById(locationId: Long) =
    ApiClient.locationApi().getLocation(locationId)

/** Fetches the first page (size 300) of items for [warehouseId]. */
internal suspend fun fetchItemPage(warehouseId: Long) =
    ApiClient.create(ItemApi::class.java).listItems(warehouseId, 1, 300)

/** Fetches a transfer ticket by id with no status filter. */
internal suspend fun fetchTransferById(id: Long) =
    ApiClient.transferApi().getTransfer(id, null)

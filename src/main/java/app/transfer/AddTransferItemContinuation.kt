package app.transfer

import app.request.ApiClient
import com.obvario.wms.pda.data.model.AddTransferItemRequest
import com.obvario.wms.pda.data.model.Location
import com.obvario.wms.pda.data.model.MovableBatch
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity

/**
 * Moves movedQuantity from the batch's location to targetLocation, keeping the batch's production
 * and expiry dates; a null spec id is sent as 0.
 */
private suspend fun addTransferItem(
    activity: InventoryTransferDetailActivity,
    batch: MovableBatch,
    targetLocation: Location,
    movedQuantity: Int,
) = ApiClient.api().addItem(
    activity.transferId,
    AddTransferItemRequest(
        productSpecId = batch.specId ?: 0L,
        fromLocationId = batch.locationId,
        toLocationId = targetLocation.id,
        productionDate = batch.productionDate,
        expiryDate = batch.expiryDate,
        quantity = movedQuantity,
    ),
)

package app.transfer

import app.request.ApiRequest
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity

internal class UpdateTargetLocationAction(
    private val activity: InventoryTransferDetailActivity,
    private val item: InventoryTransferItem,
    private val locationId: Long
) {
    suspend operator fun invoke() {
        // The result is not checked. The order is reloaded afterwards, so the list shows the
        // location the server holds.
        ApiRequest.requestWithoutAuth(TransferItemUpdater(item, locationId, 1))
        activity.loadOrder(false)
        CoroutineUtils.showToast(activity, "已更新目标储位", false)
    }
}

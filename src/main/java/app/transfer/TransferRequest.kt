package app.transfer

import app.request.ApiClient
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.ExecuteTransferRequest
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity

// Mode 0 executes the transfer; every other mode fetches the transfer detail.
internal suspend fun transferRequest(activity: InventoryTransferDetailActivity, mode: Int): ApiResponse<Any> = when (mode) {
    // Returns the executed order, which executeTransfer casts to InventoryTransferOrder.
    0 -> ApiClient.api().executeTransfer(
        activity.transferId,
        ExecuteTransferRequest(),
    )
    // Modes 1 and any other value both fetch the detail.
    1 -> ApiClient.api().fetchTransferDetail(activity.transferId)
    else -> ApiClient.api().fetchTransferDetail(activity.transferId)
} as ApiResponse<Any>

/** 当前移库单 id（详情页从 Intent 读到的）。 */
internal val InventoryTransferDetailActivity.transferId: Long get() = orderIdFromIntent()

/** 按当前 order / items 重画详情页。 */
internal suspend fun InventoryTransferDetailActivity.renderOrder() = InventoryTransferDetailActivity.renderOrder(this)

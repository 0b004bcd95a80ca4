package app.transfer

import app.request.ApiClient
import app.request.ApiRequest
import app.util.orDash
import app.util.toast
import com.obvario.wms.pda.ui.transfer.InventoryTransferActivity

private suspend fun createTransfer(activity: InventoryTransferActivity) {
    val detail = ApiRequest.requestWithAuth { ApiClient.api().createTransfer() }
    activity.toast("已创建：" + detail.order?.referenceNo.orDash(), false)
    val newId = detail.order?.id ?: 0L
    // An absent or non-positive id opens nothing; the creation toast has already been shown.
    if (newId <= 0) return

    activity.open(newId)
}

/*
 * Adds transfer lines one request at a time and counts successes and failures. It then reloads the
 * order, re-renders the activity and shows a summary toast.
 */
package app.transfer

import app.request.ApiRequest
import com.obvario.wms.pda.data.model.InventoryTransferDetail
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.data.model.Location
import com.obvario.wms.pda.data.model.MovableBatch
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity
import app.request.TransferApi
import util.CoroutineUtils

/**
 * 逐条新增移库明细并统计成功与失败条数，随后重新加载单据并提示结果。
 */
internal class TransferItemsSubmitter(
    private val items: List<Pair<MovableBatch, Pair<Location, Int>>>,
    private val activity: InventoryTransferDetailActivity
) {
    suspend operator fun invoke() {
        var ok = 0
        var fail = 0
        for ((batch, ls) in items) {
            val (loc, qty) = ls
            // A null result counts as a failure, and the loop goes on with the next item.
            val itemResult: InventoryTransferItem? = ApiRequest.requestWithoutAuth(AddTransferItemContinuation(
                    activity = activity,
                    batch = batch,
                    loc = loc,
                    qty = qty
                ))
            if (itemResult != null) ok++ else fail++
        }
        // The order is reloaded once, after all additions; if this call throws, the render and the
        // toast below are skipped.
        val detail: InventoryTransferDetail = ApiRequest.requestWithAuth {
            activity.api().getOrder(activity.orderIdFromIntent())
        }
        // Both fields are set before renderOrder, so it draws the fresh data.
        activity.order = detail.order
        activity.items = detail.safeItems
        activity.renderOrder()
        // For example, 3 items with 1 null result give "新增 2 条，1 条失败…".
        val msg = if (fail == 0) {
            "已新增 $ok 条移库明细"
        } else {
            "新增 $ok 条，$fail 条失败（请到 API 详情查看原因）"
        }
        CoroutineUtils.showToast(activity, msg, false)
    }
}

/** 取移库单详情（单据 + 明细）。 */
internal suspend fun TransferApi.getOrder(id: Long) = fetchTransferDetail(id)

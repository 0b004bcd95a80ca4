package app.stocktake

import app.request.ApiClient
import app.request.ApiRequest
import com.obvario.wms.pda.data.model.StocktakeItem
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity

class DeleteItemAction(
    private val activity: StocktakeDetailActivity,
    private val item: StocktakeItem
) {
    suspend operator fun invoke() {
        ApiRequest.requestNoContent { ApiClient.stocktakeApi().removeItem(item.id) }
        // The whole detail is reloaded after the removal, so the order and items on screen match
        // the server.
        val detail = ApiRequest.request { ApiClient.stocktakeApi().getDetail(activity.orderId) }
        activity.order = detail.order
        activity.items = detail.safeItems
        activity.render()
        activity.toast("已删除条目")
    }
}

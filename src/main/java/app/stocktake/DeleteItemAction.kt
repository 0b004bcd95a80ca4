/*
 * Removes one item from a stocktake order, then reloads the order detail and redraws the detail
 * screen. It follows the same write, reload and render order as ApplyCountAction.
 */
package app.stocktake

import app.request.ApiClient
import app.request.ApiRequest
import app.util.toast
import com.obvario.wms.pda.data.model.StocktakeItem
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class DeleteItemAction(
    private val activity: StocktakeDetailActivity,
    private val item: StocktakeItem
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is discarded and has no effect on behaviour.
     */
    constructor(activity: StocktakeDetailActivity, item: StocktakeItem, continuation: Continuation<*>?) : this(activity, item)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        ApiRequest.requestNoContent { ApiClient.stocktakeApi().removeItem(item.id) }
        // The code refetches instead of dropping the item from the local list, so order-level data
        // matches the server after the delete.
        val detail = ApiRequest.request { ApiClient.stocktakeApi().getDetail(activity.orderId) }
        activity.order = detail.order
        activity.items = detail.safeItems
        activity.render()
        activity.toast("已删除条目")
    }
}

/*
 * Sends a counted quantity for one stocktake item, then fetches the whole order detail again and
 * redraws the detail screen. A null quantity clears the count, and the toast text differs for that
 * case. The server write must finish before the reload, so the refreshed data includes it.
 */
package app.stocktake

import app.request.ApiClient
import app.request.ApiRequest
import app.util.toast
import com.obvario.wms.pda.data.model.CountQuantityRequest
import com.obvario.wms.pda.data.model.StocktakeItem
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ApplyCountAction(
    private val activity: StocktakeDetailActivity,
    private val qty: Int?,
    private val item: StocktakeItem
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is discarded, so this builds the same object as the primary
     * constructor.
     */
    constructor(activity: StocktakeDetailActivity, qty: Int?, item: StocktakeItem, continuation: Continuation<*>?) : this(activity, qty, item)

    /**
     * The coroutine scope is ignored and the call goes straight to the no-argument invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        ApiRequest.requestNoContent { ApiClient.stocktakeApi().submitCount(item.id, CountQuantityRequest(qty)) }
        // The code reloads the full detail rather than patching the one item locally. Order and
        // items are both assigned before render() runs, so the redraw sees them together.
        val detail = ApiRequest.request { ApiClient.stocktakeApi().getDetail(activity.orderId) }
        activity.order = detail.order
        activity.items = detail.safeItems
        activity.render()
        activity.toast(if (qty == null) "已改回未录入" else "已保存：$qty")
    }
}

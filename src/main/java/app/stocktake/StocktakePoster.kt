/*
 * Posts a stocktake with a reason, then reloads it and tells the user that posting finished.
 */
package app.stocktake

import app.common.CoroutineUtils
import app.outbound.coroutines.RequestDispatchCoroutine
import app.request.ApiRequest
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.StocktakeOrder
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity
import kotlinx.coroutines.CoroutineScope

internal class StocktakePoster(
    private val activity: StocktakeDetailActivity,
    private val reason: String
) {
    suspend operator fun CoroutineScope.invoke() {
        // This result is overwritten by the reload below, which also refreshes the items before
        // the completion message shows.
        @Suppress("UNCHECKED_CAST")
        activity.order = ApiRequest.requestWithAuth {
            // Request kind 2 with the reason goes through RequestDispatchCoroutine. Its untyped
            // result is cast to the order response.
            RequestDispatchCoroutine(2, activity, reason).execute() as ApiResponse<StocktakeOrder>
        }
        val detail = ApiRequest.requestWithAuth(DetailLoader(activity, 2))
        activity.order = detail.order
        activity.items = detail.safeItems
        // The screen is rendered only after both the order and the items are replaced, so it shows
        // one consistent state before the message appears.
        activity.renderOrder()
        CoroutineUtils.showMessage(activity,"过账完成，盘点单已关闭", false)
    }
}

/*
 * Fetches the stocktake detail with authentication, stores its order and items on the activity,
 * then redraws; both fields are set before renderOrder runs.
 */
package app.stocktake

import app.request.ApiRequest
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity
import kotlinx.coroutines.CoroutineScope

internal class DetailReloader(
    private val activity: StocktakeDetailActivity
) {
    suspend operator fun CoroutineScope.invoke() {
        val detail = ApiRequest.requestWithAuth(DetailLoader(activity, 3))
        activity.order = detail.order
        activity.items = detail.safeItems
        activity.renderOrder()
    }
}

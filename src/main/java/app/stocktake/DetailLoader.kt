/*
 * A suspend function object that returns the raw API response for the activity's current order
 * detail. It does not unwrap the response, so handling failures is left to the caller.
 */
package app.stocktake

import app.request.ApiClient
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.StocktakeDetail
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity

class DetailLoader(
    private val activity: StocktakeDetailActivity
) : suspend () -> ApiResponse<StocktakeDetail> {
    /**
     * The kind argument is ignored, as are continuation and kind in the next constructor.
     */
    constructor(activity: StocktakeDetailActivity, kind: Int) : this(activity)

    constructor(activity: StocktakeDetailActivity, continuation: Any?, kind: Int) : this(activity)

    override suspend fun invoke(): ApiResponse<StocktakeDetail> {
        return ApiClient.stocktakeApi().getDetail(activity.orderId)
    }
}

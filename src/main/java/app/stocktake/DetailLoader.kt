package app.stocktake

import app.request.ApiClient
import com.obvario.wms.pda.data.model.StocktakeDetail
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity

class DetailLoader(
    private val activity: StocktakeDetailActivity
) {
    /**
     * Unlike the other actions, this call is not wrapped in ApiRequest.
     */
    suspend operator fun invoke(): StocktakeDetail {
        return ApiClient.stocktakeApi().getDetail(activity.orderId)
    }
}

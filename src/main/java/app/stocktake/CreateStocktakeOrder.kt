/*
 * Creates a blank stocktake order on the server, toasts its reference number (empty text when
 * null), then opens that order's detail screen.
 */
package app.stocktake

import app.request.ApiClient
import app.request.ApiRequest
import app.util.toast
import com.obvario.wms.pda.ui.stocktake.StocktakeActivity

class CreateStocktakeOrder(private val activity: StocktakeActivity) {

    suspend operator fun invoke() {
        val order = ApiRequest.request { ApiClient.stocktakeApi().createBlank() }
        activity.toast("已创建：${order.referenceNo.orEmpty()}")
        activity.openDetail(order.id)
    }
}

/*
 * Submits a pick through ApiRequest using dispatch kind 0. It stores the returned order on the
 * activity, clears the picked selections, reloads the pick screen and then tells the user to go on
 * to take-down.
 */
package app.outbound.coroutines

import app.request.ApiRequest
import app.util.CoroutineUtils
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.data.model.PickRequest
import com.obvario.wms.pda.ui.outbound.PickActivity

class PickSubmitCoroutine(
    private val activity: PickActivity,
    private val order: OutboundOrder,
    private val request: PickRequest
) {
    suspend fun execute() {
        // The submit call runs through the shared request wrapper
        val res = ApiRequest.call { RequestDispatchCoroutine(0, order, request).execute() } as OutboundOrder
        activity.currentOrder = res
        // Clearing all three collections before the reload means the refreshed order starts with
        // no picked items, quantities or locations.
        activity.pickedItems.clear(); activity.pickedQuantities.clear(); activity.pickedLocations.clear()
        PickActivity.reloadPickOrder(activity, res)
        CoroutineUtils.showMessage(activity, "拣货成功，请前往「下架」", false)
    }
}

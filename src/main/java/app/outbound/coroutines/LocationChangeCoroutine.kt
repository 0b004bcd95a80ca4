/*
 * Reads a location's stock total and handles it in one of three ways. An unknown total still
 * switches the location, passing null and warning that the server's figure applies at take-down. A
 * positive total switches the location with that total and shows a non-error notice. A zero or
 * negative total leaves the location unchanged and only reports the shortage.
 */
package app.outbound.coroutines

import app.location.LocationCache
import app.location.SpecStockCounter
import app.outbound.PickCallback
import app.util.CoroutineUtils
import app.util.TextHolder
import com.obvario.wms.pda.data.model.OutboundOrderItem
import com.obvario.wms.pda.ui.outbound.PickActivity

class LocationChangeCoroutine(
    private val locationId: Long,
    private val onChanged: TextHolder,
    private val onError: TextHolder,
    private val stockSource: SpecStockCounter,
    private val item: OutboundOrderItem,
    private val activity: PickActivity,
    private val callback: PickCallback,
    private val allowNegative: Boolean
) {
    suspend fun execute() {
        val total = stockSource.getTotalQuantity(locationId)
        // A null total means the count could not be obtained, which is handled separately from a
        // counted zero.
        if (total == null) {
            PickActivity.updateLocation(onChanged, activity, item, onError, callback, allowNegative, stockSource, locationId, null)
            CoroutineUtils.showMessage(activity, "储位已改为 ${LocationCache.locationCodeById(locationId)}\n该储位库存暂未取到，下架时以服务端为准", true)
        } else if (total > 0) {
            PickActivity.updateLocation(onChanged, activity, item, onError, callback, allowNegative, stockSource, locationId, total)
            CoroutineUtils.showMessage(activity, "储位已改为 ${LocationCache.locationCodeById(locationId)}（库存 $total）", false)
        } else {
            // A total of 0 or below reaches this branch, so updateLocation is not called and the
            // earlier location stays in effect.
            val code: String = LocationCache.locationCodeById(locationId)
            val desc: String? = activity.describeItem(item)
            val reqCode = PickActivity.requestCode
            CoroutineUtils.showMessage(activity, "该储位库存不足：$code 没有「${desc}」的库存", true)
        }
    }
}

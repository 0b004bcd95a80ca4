/*
 * Changes the target location of one transfer line through TransferItemUpdater, then reloads the
 * order and confirms with a toast.
 */
package app.transfer

import app.request.ApiRequest
import com.obvario.wms.pda.data.model.InventoryTransferItem
import app.stocktake.TransferItemUpdater
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import util.CoroutineUtils

internal class UpdateTargetLocationAction(
    private val activity: InventoryTransferDetailActivity,
    private val item: InventoryTransferItem,
    private val locationId: Long
) : suspend (CoroutineScope) -> Unit {
    /** Java 端按挂起块构造时带的续体参数不用。 */
    constructor(activity: InventoryTransferDetailActivity, item: InventoryTransferItem, locationId: Long, continuation: Continuation<*>?) :
        this(activity, item, locationId)

    /**
     * Delegates to the parameterless invoke; the scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // Runs before the reload, so the refreshed order shows the new location; a throw here
        // skips both of the following steps.
        ApiRequest.requestWithoutAuth(TransferItemUpdater(item, locationId, 1))
        activity.loadOrder(false)
        CoroutineUtils.showToast(activity, "已更新目标储位", false)
    }
}

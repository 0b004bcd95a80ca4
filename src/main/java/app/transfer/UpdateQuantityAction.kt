/*
 * Submits a new quantity for one transfer line, then reloads the order and confirms with a toast.
 */
package app.transfer

import app.request.ApiRequest
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import util.CoroutineUtils

internal class UpdateQuantityAction(
    private val activity: InventoryTransferDetailActivity,
    private val item: InventoryTransferItem,
    private val quantity: Int
) : suspend (CoroutineScope) -> Unit {
    /** Java 端按挂起块构造时带的续体参数不用。 */
    constructor(activity: InventoryTransferDetailActivity, item: InventoryTransferItem, quantity: Int, continuation: Continuation<*>?) :
        this(activity, item, quantity)

    /**
     * The scope is unused; the flow runs as the parameterless invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // If the update throws, the reload and the toast are skipped; the toast only follows a
        // finished reload.
        ApiRequest.requestWithoutAuth(UpdateTransferItemQuantity(item, quantity))
        activity.loadOrder(false)
        CoroutineUtils.showToast(activity, "已更新数量", false)
    }
}

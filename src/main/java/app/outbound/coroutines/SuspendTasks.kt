/*
 * Wraps activity calls as suspend (CoroutineScope) -> Unit objects, so Java code can hand them to
 * runWithLoading once a confirm dialog is accepted. Each invoke passes the order to one method on
 * the owning activity. For shipping, it also passes the plate number and the remark.
 */
package app.outbound.coroutines

import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.ui.outbound.OutboundActionActivity
import com.obvario.wms.pda.ui.outbound.PickActivity
import com.obvario.wms.pda.ui.outbound.ShipActivity
import kotlinx.coroutines.CoroutineScope

// 确认弹窗之后在 runWithLoading 里执行的任务（Java 调用方以 `new X(..., null)` 构造，末参数不用）

/** 下架 / 打包：[executeActionFlow]。 */
class OutboundActionFlow(
    private val owner: OutboundActionActivity,
    private val order: OutboundOrder,
    continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.executeActionFlow(order)
}

/** 退回重拣：[revertPick]。 */
class PickRevertOrder(
    private val owner: PickActivity,
    private val order: OutboundOrder,
    continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.revertPick(order)
}

/** 装车发货：[completeOrder]。 */
class ShipSubmitAction(
    private val owner: ShipActivity,
    private val order: OutboundOrder,
    private val plateNo: String,
    private val remark: String,
    continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    /**
     * plateNo and remark reach completeOrder unchanged, including when they are empty.
     */
    override suspend fun invoke(scope: CoroutineScope) = owner.completeOrder(order, plateNo, remark)
}

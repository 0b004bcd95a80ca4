/*
 * Two callbacks for the pick screen. PickConfirmCallback writes the chosen location's id into a
 * shared Ref, clears the shared stock text and calls applyPick. PickItemLabel formats an item line
 * according to kind.
 */
package app.outbound.coroutines

import app.binding.PickCallback
import app.location.SpecStockCounter
import com.obvario.wms.pda.data.model.Location
import com.obvario.wms.pda.data.model.OutboundOrderItem
import com.obvario.wms.pda.ui.outbound.PickActivity
import kotlin.jvm.internal.Ref

/** 拣货数量弹窗里从储位选择器选中储位：记下储位并刷新明细（旧拣货流程）。 */
class PickConfirmCallback(
    private val locationId: Ref.ObjectRef<Any?>,
    private val activity: PickActivity,
    private val item: OutboundOrderItem,
    private val stockText: Ref.ObjectRef<Any?>,
    private val binding: PickCallback,
    private val aiSuggest: Boolean,
    private val stock: SpecStockCounter
) : (Location) -> Unit {
    override fun invoke(location: Location) {
        // The Refs are shared with the code that created this callback, so that code sees the new
        // location id and the cleared stock text after invoke.
        locationId.element = location.id
        stockText.element = null
        PickActivity.applyPick(activity, null, item, location.id)
    }
}

/** 明细列表文字：kind 0 "名称：已拣/订单数"，其他 kind 只有名称（旧拣货流程的提示）。 */
class PickItemLabel(private val activity: PickActivity, private val kind: Int) : (OutboundOrderItem) -> CharSequence {
    /**
     * For example, kind 0 with label 螺丝 and 3 picked of 10 gives 「螺丝」已拣 3 / 10.
     */
    override fun invoke(item: OutboundOrderItem): CharSequence =
        if (kind == 0) "「${activity.getItemLabel(item)}」已拣 ${activity.getPickedQuantity(item.id)} / ${item.quantity}"
        else activity.getItemLabel(item)
}

package app.outbound.coroutines

import app.location.SpecStockCounter
import app.pick.PickCallback
import com.obvario.wms.pda.data.model.OutboundOrderItem
import com.obvario.wms.pda.ui.outbound.PickActivity
import kotlin.jvm.internal.Ref

// The refs are the dialog's captured state; the stock text is filled in before the dialog is rendered
suspend fun PickActivity.checkStockThenShowDialog(
    specId: Long,
    item: OutboundOrderItem,
    isScanMode: Boolean,
    stockCounter: SpecStockCounter,
    callback: PickCallback,
    dialogStateRef: Ref.ObjectRef<Any?>,
    stockTextRef: Ref.ObjectRef<String?>
) {
    val qty = stockCounter.totalQuantity(specId)
    // A null quantity leaves no stock text, and zero or below shows 无库存. For example, 5 shows 库存
    // 5.
    stockTextRef.element = if (qty != null) {
        if (qty > 0) "库存 $qty" else "无库存"
    } else {
        null
    }
    // The dialog renders only after the stock text has been set.
    renderPickDialog(item, callback, dialogStateRef, stockTextRef, isScanMode)
}

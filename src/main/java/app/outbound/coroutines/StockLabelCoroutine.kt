/*
 * Fetches the stock total for a location and writes a label text into label_holder. It then asks
 * PickActivity.updateStockLabel to refresh the display using that holder and the flag.
 */
package app.outbound.coroutines

import app.location.SpecStockCounter
import app.outbound.PickCallback
import util.QuantityFormatter
import app.util.TextHolder
import com.obvario.wms.pda.data.model.OutboundOrderItem
import com.obvario.wms.pda.ui.outbound.PickActivity

class StockLabelCoroutine(
    private val locationId: Long,
    private val label_holder: TextHolder,
    private val onDone: TextHolder,
    private val stockSource: SpecStockCounter,
    private val item: OutboundOrderItem,
    private val activity: PickActivity,
    private val callback: PickCallback,
    private val flag: Boolean
) {
    suspend fun execute() {
        val total = stockSource.getTotalQuantity(locationId)
        // A total that is 0 or less after toInt shows 无库存, a positive one is formatted with the 库存
        // prefix, and an unknown total sets the text to null.
        label_holder.text = if (total != null) { val total_i = total.toInt(); if (total_i > 0) QuantityFormatter.format(total_i, "库存 ") else "无库存" } else null
        PickActivity.updateStockLabel(activity, item, callback, onDone, label_holder, flag)
    }
}

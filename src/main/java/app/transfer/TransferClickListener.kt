/*
 * Serves two kinds of click in the source-batch dialog, chosen by the constructor that built the
 * listener. A row listener opens a location picker and stores the picked Location on that row's
 * TransferLineHolder. The save listener later reads these holders, collects (batch, (target,
 * quantity)) pairs and stops at the first invalid row with a long toast. When all rows pass, it
 * dismisses the dialog and submits the pairs behind a loading indicator.
 */
package app.transfer

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.location.LocationCache
import app.outbound.coroutines.ScanHandOff
import app.request.RequestHandler
import app.util.toast
import com.obvario.wms.pda.data.model.Location
import com.obvario.wms.pda.data.model.MovableBatch
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity

/**
 * 选择源批次对话框的点击：行内「目标储位」打开储位选择（不含源储位）；
 * 「保存选中」校验每行数量与目标储位后逐条新增明细。
 */
internal class TransferClickListener private constructor(
    private val activity: InventoryTransferDetailActivity,
    private val holder: TransferLineHolder?,
    private val holders: List<TransferLineHolder>,
    private val dialog: AlertDialog?
) : View.OnClickListener {

    constructor(activity: InventoryTransferDetailActivity, batch: MovableBatch, holder: TransferLineHolder, kind: Int) :
        this(activity, holder, emptyList(), null)

    constructor(activity: InventoryTransferDetailActivity, holders: List<TransferLineHolder>, dialog: AlertDialog) :
        this(activity, null, holders, dialog)

    /**
     * A null holder marks the save-button listener built by the second constructor.
     */
    override fun onClick(v: View?) {
        val row = holder
        if (row == null) {
            save()
            return
        }
        val picker = RequestHandler(activity, null) { loc: Location ->
            row.location = loc
            // A location without a code shows its id instead, e.g. id 42 appears as "#42".
            row.summaryView.text = "目标储位：${loc.code ?: "#" + loc.id}"
        }
        // 选择储位期间扫到的码交给选择框
        activity.scanFilter = ScanHandOff(picker, 2)
        picker.request(setOf(row.batch.locationId)) { TransferExecuteAction(activity, 4).invoke() }
    }

    private fun save() {
        val lines = ArrayList<Pair<MovableBatch, Pair<Location, Int>>>()
        for (h in holders) {
            val text = h.quantityInput.text?.toString()?.trim().orEmpty()
            // 数量留空或为 0 的行不移
            if (text.isEmpty()) continue
            val code = LocationCache.locationCodeById(h.batch.locationId)
            // toIntOrNull rejects decimals, letters and values past Int range, so "1.5" or
            // "99999999999" stops the save with the invalid-quantity toast naming the row's
            // location code.
            val qty = text.toIntOrNull()
            if (qty == null || qty < 0) {
                activity.toast("$code：请输入有效数量", true)
                return
            }
            if (qty == 0) continue
            // A quantity equal to availableQuantity is allowed: with 10 available, 10 passes and
            // 11 stops the save.
            if (qty > h.batch.availableQuantity) {
                activity.toast("$code：数量超过可移 ${h.batch.availableQuantity}", true)
                return
            }
            val target = h.location
            if (target == null) {
                activity.toast("$code：请选择目标储位", true)
                return
            }
            lines.add(h.batch to (target to qty))
        }
        if (lines.isEmpty()) {
            activity.toast("请填写数量并选择目标储位", true)
            return
        }
        // The dialog closes only after every row has passed, so a rejected save keeps the entered
        // quantities and targets.
        dialog?.dismiss()
        activity.runWithLoading(true, "正在保存…") { TransferItemsSubmitter(lines, activity)() }
    }
}

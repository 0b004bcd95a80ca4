/*
 * Fetches the movable batches of one product, then builds a dialog with one row per batch showing
 * its source location, dates, stock and an editable quantity. The location and spec caches are
 * refreshed between the fetch and the dialog, so row labels and the spec line can be looked up
 * from them. Each row's holder goes into a list that the save button's listener receives. The
 * positive button is rebound after show, so saving runs through that listener instead of the
 * default dismiss.
 */
package app.transfer

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.location.LocationCache
import app.location.SpecIndex
import app.request.ApiRequest
import com.obvario.wms.pda.R
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity
import com.obvario.wms.pda.ui.transfer.displayName
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import util.CoroutineUtils

/**
 * 加载某规格的可移批次，并弹出选择源批次及目标储位的对话框。
 */
internal class BatchPickerLoader(
    private val activity: InventoryTransferDetailActivity,
    private val productId: Long,
    private val productName: String
) : suspend (CoroutineScope) -> Unit {
    /** Java 端按挂起块构造时带的续体参数不用。 */
    constructor(activity: InventoryTransferDetailActivity, productId: Long, productName: String, continuation: Continuation<*>?) :
        this(activity, productId, productName)

    /**
     * The scope is ignored, so both ways of invoking run the same flow.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    companion object {
        // Builds a loader and runs it at once, with specId passed in the productId slot.
        suspend fun load(activity: InventoryTransferDetailActivity, specId: Long, displayName: String) =
            BatchPickerLoader(activity, specId, displayName)()
    }

    suspend operator fun invoke() {
        val api = activity.api()
        // A failed batch request shows the error message in a toast and returns here, so no dialog
        // opens.
        val srcList = try {
            ApiRequest.requestWithAuth { api.movableBatches(productId) }
        } catch (e: Exception) {
            CoroutineUtils.showToast(activity, "加载可移批次失败：" + e.message, true)
            return
        }
        // A failure while loading locations is swallowed; rows then fall back to showing the raw
        // location id.
        runCatching { LocationCache.loadSafeItems() }
        SpecIndex.instance.fetchSpecsByProductIds(mapOf(productId to null))

        // This check comes only after the cache loads, so an empty list still triggers those
        // loads.
        if (srcList.isEmpty()) {
            CoroutineUtils.showToast(activity, "「$productName」没有可移批次（库存为 0 或全被预占）", true)
            return
        }

        val dlgView = activity.layoutInflater.inflate(
            R.layout.dialog_pick_movable_batches,
            null,
            false
        )
        val container = dlgView.findViewById<LinearLayout>(R.id.cb_src_container)
        dlgView.findViewById<TextView>(R.id.dlg_prod_name).setText(productName)
        // Uses the cached spec's display name if it is not blank; otherwise product 42 shows "规格
        // ID 42".
        val spec = SpecIndex.instance.specCache[productId]
            ?.displayName()
            ?.takeIf { it.isNotBlank() }
            ?: "规格 ID $productId"
        dlgView.findViewById<TextView>(R.id.dlg_prod_spec).setText(spec)

        // Holders are collected in the same order as srcList and handed to the save listener as a
        // whole.
        val lineHolders = ArrayList<TransferLineHolder>()
        for (b in srcList) {
            val row = activity.layoutInflater.inflate(R.layout.item_transfer_batch, container, false)

            val srcLoc = LocationCache.idIndex[b.locationId]
            val locCode = srcLoc?.code ?: "#" + b.locationId
            row.findViewById<TextView>(R.id.cb_txt_loc).setText(locCode)
            val prod = b.productionDate.takeUnless { it.isNullOrBlank() } ?: "无生产日期"
            val exp = b.expiryDate.takeUnless { it.isNullOrBlank() } ?: "永久有效"
            row.findViewById<TextView>(R.id.cb_txt_date).setText("$prod / $exp")
            // With available 8, quantity 10 and locked 2, this gives "可移 8（账面 10，预占 2）"; with
            // nothing locked, it gives only "可移 8".
            val sb = StringBuilder("可移 ").append(b.availableQuantity)
            if (b.lockedQuantity > 0) {
                sb.append("（账面 ").append(b.quantity)
                sb.append("，预占 ").append(b.lockedQuantity).append("）")
            }
            row.findViewById<TextView>(R.id.cb_txt_stock).setText(sb.toString())
            val etQty = row.findViewById<EditText>(R.id.cb_et_qty)
            // The quantity field is prefilled with the whole available amount.
            etQty.setText(b.availableQuantity.toString())
            val tvTargetLoc = row.findViewById<TextView>(R.id.cb_txt_target_loc)

            // Binds the batch to its quantity field and target label, so later listeners read the
            // user's edits from here.
            val holder = TransferLineHolder(b, etQty, tvTargetLoc)

            tvTargetLoc.setText("目标储位：点击选择")
            tvTargetLoc.setOnClickListener(TransferClickListener(activity, b, holder, 2))

            lineHolders.add(holder)
            container.addView(row)
        }

        AlertDialog.Builder(activity).run {
            setTitle("选择源批次")
            setView(dlgView)
            setPositiveButton("保存选中", null)
            setNegativeButton("取消", null)
            create()
        }.also { dlg ->
            dlg.show()
            // 替换确认按钮的点击处理，使对话框在保存前不会自动关闭
            dlg.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(TransferClickListener(activity, lineHolders, dlg))
        }
    }
}

/** 规格索引（对象本身）。 */
internal val SpecIndex.instance: SpecIndex get() = this

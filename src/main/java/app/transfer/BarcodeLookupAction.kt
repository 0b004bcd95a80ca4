/*
 * Handles a product barcode scanned on the transfer detail screen by resolving it to a product.
 * When both the product and its spec id come back, the movable batches for that spec load behind a
 * loading indicator. Otherwise a confirm dialog shows the barcode, and its positive button starts
 * ProductPickerFlow. BarcodeLookupAction wraps the lookup as a suspend function of a
 * CoroutineScope, so callers can run it as a block.
 */
package app.transfer

import app.location.ProductLookup
import app.ui.runWithLoadingDefaults
import app.ui.showConfirmDialog
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity
import kotlinx.coroutines.CoroutineScope

private suspend fun lookupBarcode(barcode: String, activity: InventoryTransferDetailActivity) {
    val movable = ProductLookup.resolve(barcode)
    val specId = movable?.specId
    // Loading batches needs both a resolved product and its spec id; anything less falls through
    // to the manual-selection prompt.
    if (movable != null && specId != null) {
        val displayName = movable.displayName()
        activity.runWithLoadingDefaults(true, "正在加载可移批次…") {
            BatchPickerLoader.load(activity = activity, specId = specId, displayName = displayName)
        }
        // Returning here keeps the unrecognised-barcode dialog from also showing.
        return
    }

    activity.showConfirmDialog(
        title = "无法识别条码",
        message = "条码：" + barcode +
            "\n\n既不是本组织已登记的商品条码 / 规格编码，也不是已登记的唯一码。" +
                    "\n是否手动选择商品规格？",
        positiveText = "手动选择",
        onPositive = { ProductPickerFlow.startProductPickerFlow(activity) },
    )
}

/** 详情页扫到商品码时执行：识别商品后加载可移批次，识别不了则询问是否手动选规格。 */
class BarcodeLookupAction(
    private val barcode: String,
    private val activity: InventoryTransferDetailActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not read; the lookup runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = lookupBarcode(barcode, activity)
}

/** 手动选择商品规格，选中后加载该规格的可移批次。 */
internal object ProductPickerFlow {
    fun startProductPickerFlow(activity: InventoryTransferDetailActivity) {
        TransferExecuteAction(activity, 1).invoke()
    }
}

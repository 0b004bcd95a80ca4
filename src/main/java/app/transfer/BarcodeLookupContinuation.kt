package app.transfer

import app.location.ProductLookup
import app.ui.runWithLoadingDefaults
import app.ui.showConfirmDialog
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity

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
        onPositive = { ShelveBinding.startProductPickerFlow(activity) },
    )
}

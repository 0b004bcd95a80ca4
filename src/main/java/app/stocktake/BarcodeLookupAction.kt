/*
 * Resolves a scanned barcode to a product. On success it loads that product's batches behind a
 * loading indicator. Otherwise it shows a confirm dialog that lets the user pick the item
 * manually.
 */
package app.stocktake

import app.location.ProductLookup
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity

class BarcodeLookupAction(
    private val activity: StocktakeDetailActivity,
    private val barcode: String
) {
    suspend operator fun invoke() {
        val hit = ProductLookup.resolve(barcode)
        val stockId = hit?.stockId

        // A hit that has no stockId is handled as unrecognised, so it also falls through to the
        // manual-pick dialog.
        if (hit != null && stockId != null) {
            val name = hit.displayName()
            activity.runWithLoading("正在加载批次…") {
                activity.loadBatches(stockId, name)
            }
        } else {
            activity.showConfirmDialog(
                title = "无法识别条码",
                message = "条码：$barcode\n\n" +
                        "既不是本组织已登记的商品条码 / 规格编码，也不是已登记的唯一码。\n" +
                        "是否手动选择商品规格？",
                confirmText = "手动选择",
                onConfirm = { activity.openOutItemPicker() }
            )
        }
    }
}

/*
 * Turns a scanned barcode into a pick by resolving the product and requiring one spec that the
 * order contains. A unique code goes to pickUniqueCode, and any other code opens the quantity
 * dialog in scan mode.
 */
package app.outbound.coroutines

import app.dialog.showConfirm
import app.location.ProductLookup
import app.ui.showToast
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.ui.outbound.PickActivity

suspend fun PickActivity.handleScannedBarcode(barcode: String, order: OutboundOrder) {
    val info = ProductLookup.resolve(barcode)
    if(info == null) {
        showToast("无法识别：$barcode\n既不是本组织内的商品条码/编码，也不是已登记的唯一码\n可以直接点击下方明细行手动录入数量", true)
        return
    }

    val spec = info.specId
    // A null specId means the barcode matched several specs, so the user has to enter the quantity
    // on the matching row by hand.
    if(spec == null) {
        showToast(
            "「${info.displayName()}」匹配到多个规格，无法唯一定位\n" + "请点击下方对应明细行手动录入数量",
            true
        )
        return
    }

    // Only the first order line with this spec is used.
    val item = order.safeItems.firstOrNull { it.specId == spec}
    if(item == null) {
        showToast("订单中不包含规格「${info.displayName()}」，无法拣货", true)
        return
    }

    if(info.isUnique) {
        val boundTo = info.archiveOrderId
        // The code is already recorded on another order; ask before moving it to this one
        if(info.hasArchive && boundTo != null && boundTo != order.id) {
            showConfirm(
                title = "唯一码已被占用",
                message = "唯一码 ${info.code} 的档案显示已用在出库单 #$boundTo。\n\n"
                        + "后端不会拦这种跨单重复，继续提交会把这个码改判到本单，可能造成另一单无法下架。",
                onPositive = { pickUniqueCode(info, item, spec) }
            )
            // Returning here means pickUniqueCode runs only from the confirm's positive callback.
            return
        }
        pickUniqueCode(info, item, spec)
    } else {
        showPickDialog(item, isScanMode = true)
    }
}

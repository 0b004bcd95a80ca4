/*
 * Formats one transfer item line by looking up the spec name in SpecIndex's cache and both
 * location codes in LocationCache; kind and activity are stored but not read.
 */
package app.format

import app.location.LocationCache
import app.location.SpecIndex
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity

/** 执行移库确认框里的一行明细：规格 源储位 → 目标储位 ×数量（kind 7）。 */
class ItemTextLambda(
    private val kind: Int,
    private val activity: InventoryTransferDetailActivity
) : (InventoryTransferItem) -> CharSequence {
    override fun invoke(item: InventoryTransferItem): CharSequence {
        // A spec missing from the cache falls back to its id, e.g. spec 42 shows as 规格 #42.
        val name = SpecIndex.cache[item.specId]?.displayName ?: "规格 #${item.specId}"
        return "· $name　${LocationCache.locationCodeById(item.fromLocationId)} → " +
            "${LocationCache.locationCodeById(item.toLocationId)} ×${item.quantity}"
    }
}

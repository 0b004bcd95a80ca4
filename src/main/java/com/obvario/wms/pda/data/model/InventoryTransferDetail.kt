/*
 * Holds a transfer order together with its item list, both nullable as parsed from JSON.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/** 调拨单详情（单据 + 明细）。 */
data class InventoryTransferDetail(
    @SerializedName("order") val order: InventoryTransferOrder? = null,
    @SerializedName("items") val items: List<InventoryTransferItem>? = null
) {
    /**
     * Gives an empty list when items is null, so callers can iterate without a null check.
     */
    val safeItems: List<InventoryTransferItem> get() = items ?: emptyList()
}

/*
 * Maps an outbound order, as seen from the PDA, from JSON using Gson. Every field is defaulted or
 * nullable, so keys missing from the JSON do not stop parsing. The derived properties treat null
 * lists as empty. Picked totals add the quantities of scanned codes to each line's own
 * pickedQuantity.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/** PDA 视角出库单 */
data class OutboundOrder(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("orderNo") val orderNo: String? = null,
    @SerializedName("thirdPartyOrderNo") val thirdPartyOrderNo: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("orderType") val orderType: String? = null,
    @SerializedName("remark") val remark: String? = null,
    @SerializedName("consignee") val consignee: String? = null,
    @SerializedName("shippingAddress") val shippingAddress: String? = null,
    @SerializedName("consigneePhone") val consigneePhone: String? = null,
    @SerializedName("shippingCompany") val shippingCompany: String? = null,
    @SerializedName("trackingNo") val trackingNo: String? = null,
    @SerializedName("items") val items: List<OutboundOrderItem>? = null,
    @SerializedName("itemCodes") val itemCodes: List<OutboundItemCode>? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null,
) {
    /** 已扫描的码 */
    val safeItemCodes: List<OutboundItemCode> get() = itemCodes.orEmpty()
    /**
     * This is empty when items is null, so both totals below come out as 0 for an order with no
     * lines.
     */
    val safeItems: List<OutboundOrderItem> get() = items.orEmpty()

    /** 商品 [itemId] 在当前单据中已扫描的数量（扫描码累计 + 实例上的 pickedQuantity）。 */
    fun pickedOf(itemId: Long): Int =
        safeItemCodes.filter { it.itemId == itemId }.sumOf { it.quantity } +
            (safeItems.firstOrNull { it.id == itemId }?.pickedQuantity ?: 0)

    val pickedQuantity: Int get() = safeItems.sumOf { pickedOf(it.id) }
    /**
     * Ordered quantity summed over all lines.
     */
    val totalQuantity: Int get() = safeItems.sumOf { it.quantity }
    /** 是否为不良品出库单 */
    val isDefective: Boolean get() = orderType.equals("DEFECTIVE", ignoreCase = true)
}

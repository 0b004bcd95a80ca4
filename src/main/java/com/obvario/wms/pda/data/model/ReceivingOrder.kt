/*
 * Holds a receiving order as read through Gson: header fields plus its item lines, from which the
 * order-level quantity totals are derived. Each total is recomputed from the items on every read
 * rather than stored.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class ReceivingOrder(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("orgCode")
    val orgCode: String? = null,
    @SerializedName("orderNo")
    val orderNo: String? = null,
    @SerializedName("consignorId")
    val consignorId: Long? = null,
    @SerializedName("expectedDate")
    val expectedDate: String? = null,
    @SerializedName("actualDate")
    val actualDate: String? = null,
    @SerializedName("consignorOrderNo")
    val consignorOrderNo: String? = null,
    @SerializedName("sourceOutboundOrderId")
    val sourceOutboundOrderId: Long? = null,
    @SerializedName("validUntil")
    val validUntil: String? = null,
    @SerializedName("remark")
    val remark: String? = null,
    @SerializedName("orderType")
    val orderType: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("items")
    val items: List<ReceivingOrderItem>? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null
) {
    /**
     * A null items list reads as empty, so every sum below gives 0 rather than failing.
     */
    val safeItems: List<ReceivingOrderItem>
        get() = items ?: emptyList()

    val shelvedQuantity: Int
        get() = safeItems.sumOf { it.shelvedQuantity }

    val totalQuantity: Int
        get() = safeItems.sumOf { it.quantity }

    /**
     * Clamped at 0, so total 10 with 12 shelved gives 0, not -2.
     */
    val remainingQuantity: Int
        get() = maxOf(0, totalQuantity - shelvedQuantity)
}

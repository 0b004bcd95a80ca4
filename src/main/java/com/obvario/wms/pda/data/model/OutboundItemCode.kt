package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/**
 * 出库单明细的编码信息
 */
data class OutboundItemCode(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("itemId") val itemId: Long = 0,
    @SerializedName("code") val code: String? = null,
    @SerializedName("locationId") val locationId: Long? = null,
    @SerializedName("quantity") val quantity: Int = 0
)

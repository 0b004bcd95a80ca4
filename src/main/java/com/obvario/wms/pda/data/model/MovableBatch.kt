package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/**
 * 库存批次信息（用于移库）
 */
data class MovableBatch(
    @SerializedName("inventoryId") val inventoryId: Long? = null,
    @SerializedName("specId") val specId: Long? = null,
    @SerializedName("locationId") val locationId: Long = 0,
    @SerializedName("productionDate") val productionDate: String? = null,
    @SerializedName("expiryDate") val expiryDate: String? = null,
    @SerializedName("quantity") val quantity: Int = 0,
    @SerializedName("lockedQuantity") val lockedQuantity: Int = 0,
    @SerializedName("availableQuantity") val availableQuantity: Int = 0
)

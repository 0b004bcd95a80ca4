package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/** 某库位上的可用批次。 */
data class AvailableBatch(
    @SerializedName("inventoryId") val inventoryId: Long? = null,
    @SerializedName("specId") val specId: Long? = null,
    @SerializedName("productId") val productId: Long? = null,
    @SerializedName("locationId") val locationId: Long = 0,
    @SerializedName("productionDate") val productionDate: String? = null,
    @SerializedName("expiryDate") val expiryDate: String? = null,
    @SerializedName("systemQuantity") val systemQuantity: Int = 0,
    @SerializedName("lockedQuantity") val lockedQuantity: Int = 0
)

/*
 * Gson-mapped unique code linked to spec and product ids, with usage tracking.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so JSON fields that are absent keep them, such as quantity 1.
 */
data class UniqueCode(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("code") val code: String? = null,
    @SerializedName("specId") val specId: Long? = null,
    @SerializedName("productId") val productId: Long? = null,
    @SerializedName("quantity") val quantity: Int = 1,
    @SerializedName("used") val used: Boolean = false,
    @SerializedName("usedInOrderId") val usedInOrderId: Long? = null,
    @SerializedName("productionDate") val productionDate: String? = null,
    @SerializedName("expiryDate") val expiryDate: String? = null
)

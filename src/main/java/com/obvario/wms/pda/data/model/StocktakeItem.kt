/*
 * Gson-mapped stocktake line that compares a recorded system quantity with an optional counted
 * quantity.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class StocktakeItem(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("specId") val specId: Long = 0,
    @SerializedName("productId") val productId: Long? = null,
    @SerializedName("locationId") val locationId: Long = 0,
    @SerializedName("inventoryId") val inventoryId: Long? = null,
    @SerializedName("productionDate") val productionDate: String? = null,
    @SerializedName("expiryDate") val expiryDate: String? = null,
    @SerializedName("systemQuantity") val systemQuantity: Int = 0,
    @SerializedName("countQuantity") val countQuantity: Int? = null
) {
    val counted: Boolean get() = countQuantity != null
    /**
     * Null until the line is counted; otherwise count minus system, so counting 7 against 10 gives
     * -3.
     */
    val diff: Int? get() = countQuantity?.let { it - systemQuantity }
    /**
     * True only for a counted line whose count differs from the system quantity.
     */
    val hasDiff: Boolean get() = diff != null && diff != 0
}

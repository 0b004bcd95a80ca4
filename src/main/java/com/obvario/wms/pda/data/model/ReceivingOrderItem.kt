/*
 * One line of a receiving order as read through Gson, with its ordered and shelved counts and
 * optional location entries.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class ReceivingOrderItem(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("specId")
    val specId: Long = 0,
    @SerializedName("productId")
    val productId: Long? = null,
    @SerializedName("quantity")
    val quantity: Int = 0,
    @SerializedName("productionDate")
    val productionDate: String? = null,
    @SerializedName("expiryDate")
    val expiryDate: String? = null,
    @SerializedName("shelvedQuantity")
    val shelvedQuantity: Int = 0,
    @SerializedName("itemLocations")
    val itemLocations: List<ItemLocation>? = null
) {
    /**
     * Units still to shelve, never negative: quantity 5 with 3 shelved gives 2, while 6 shelved
     * gives 0.
     */
    val remaining: Int
        get() = maxOf(0, quantity - shelvedQuantity)
}

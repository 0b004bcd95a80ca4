/*
 * Holds the Gson body for moving a quantity of one spec between two locations, with optional
 * dates.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/**
 * Quantity has no default value, unlike the dates.
 */
data class AddTransferItemRequest(
    @SerializedName("specId") val specId: Long,
    @SerializedName("fromLocationId") val fromLocationId: Long,
    @SerializedName("toLocationId") val toLocationId: Long,
    @SerializedName("productionDate") val productionDate: String? = null,
    @SerializedName("expiryDate") val expiryDate: String? = null,
    @SerializedName("quantity") val quantity: Int
)

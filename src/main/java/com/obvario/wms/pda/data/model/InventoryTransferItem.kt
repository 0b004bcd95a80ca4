/*
 * Data class for one line of an inventory transfer: a quantity of one spec moving from a source
 * location to a target location, with optional batch dates and inventory ids, mapped from JSON
 * keys by Gson.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin gives a no-argument constructor and fields missing from
 * the JSON keep these values; ids and quantity then read as 0, while productId, availableQuantity
 * and both inventory ids stay null.
 */
data class InventoryTransferItem(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("specId")
    val specId: Long = 0L,
    @SerializedName("productId")
    val productId: Long? = null,
    @SerializedName("fromLocationId")
    val fromLocationId: Long = 0L,
    @SerializedName("toLocationId")
    val toLocationId: Long = 0L,
    @SerializedName("productionDate")
    val productionDate: String? = null,
    @SerializedName("expiryDate")
    val expiryDate: String? = null,
    @SerializedName("quantity")
    val quantity: Int = 0,
    @SerializedName("availableQuantity")
    val availableQuantity: Int? = null,
    @SerializedName("fromInventoryId")
    val fromInventoryId: Long? = null,
    @SerializedName("toInventoryId")
    val toInventoryId: Long? = null,
)

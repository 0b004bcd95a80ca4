/*
 * Maps one line of an outbound order from JSON using Gson. OutboundOrder.pickedOf matches scanned
 * codes to a line by its id, not by specId or productId. It then adds this line's pickedQuantity
 * to their quantities.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class OutboundOrderItem(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("specId") val specId: Long = 0L,
    @SerializedName("productId") val productId: Long? = null,
    @SerializedName("quantity") val quantity: Int = 0,
    @SerializedName("pickedQuantity") val pickedQuantity: Int = 0,
    @SerializedName("locationId") val locationId: Long? = null,
    @SerializedName("productionDate") val productionDate: String? = null,
    @SerializedName("expiryDate") val expiryDate: String? = null,
    @SerializedName("pickLocations") val pickLocations: List<ItemLocation>? = null,
)

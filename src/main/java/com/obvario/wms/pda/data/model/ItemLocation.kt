/*
 * Gson-mapped pair of a location ID and a quantity, each 0 when absent.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class ItemLocation(
    @SerializedName("locationId") val locationId: Long = 0,
    @SerializedName("quantity") val quantity: Int = 0
)

/*
 * One location id and the number of units placed there.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class ShelveLocation(
    @SerializedName("locationId")
    val locationId: Long,
    @SerializedName("quantity")
    val quantity: Int
)

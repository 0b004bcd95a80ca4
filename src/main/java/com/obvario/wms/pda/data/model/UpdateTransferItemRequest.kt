/*
 * Transfer item update body carrying an optional new quantity and an optional destination location
 * id.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class UpdateTransferItemRequest(
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("toLocationId") val toLocationId: Long? = null
)

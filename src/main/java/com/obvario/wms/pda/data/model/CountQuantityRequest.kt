/*
 * Request body whose count quantity has no default, so callers must pass one, even null.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class CountQuantityRequest(
    @SerializedName("countQuantity") val countQuantity: Int?
)

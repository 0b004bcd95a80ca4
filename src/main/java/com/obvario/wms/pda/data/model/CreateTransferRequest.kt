/*
 * Request body pairing an optional reason with an optional list of AddTransferItemRequest entries.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class CreateTransferRequest(
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("items") val items: List<AddTransferItemRequest>? = null
)

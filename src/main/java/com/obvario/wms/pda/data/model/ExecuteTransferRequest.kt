/*
 * Request body whose single optional reason field defaults to null.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class ExecuteTransferRequest(
    @SerializedName("reason") val reason: String? = null
)

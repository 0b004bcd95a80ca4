/*
 * Models a JSON status record of two flags and provider and model names.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/**
 * All-default parameters let Gson fill absent keys with false or empty.
 */
data class AiRemoteStatus(
    @SerializedName("available") val available: Boolean = false,
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("provider") val provider: String = "",
    @SerializedName("providerLabel") val providerLabel: String = "",
    @SerializedName("model") val model: String = "",
)

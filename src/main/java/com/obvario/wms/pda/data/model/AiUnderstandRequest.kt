/*
 * Wraps a single required text field as a Gson request body.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class AiUnderstandRequest(
    @SerializedName("text") val text: String
)

package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/** 盘点过账，有差异时带原因。 */
data class PostRequest(
    @SerializedName("reason") val reason: String? = null,
)

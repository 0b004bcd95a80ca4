package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/** 商品规格。 */
data class ProductSpec(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("barcode") val barcode: String? = null,
    @SerializedName("unit") val unit: String? = null,
)

package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/** 商品（含规格）。 */
data class Product(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("specs") val specs: List<ProductSpec>? = null,
)

package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/** 提交拣货：唯一码与按储位拣的数量；空列表传 null。 */
data class PickRequest(
    @SerializedName("codes") val codes: List<PickCode>?,
    @SerializedName("items") val items: List<PickItem>?,
)

/** 拣到的唯一码及其储位。 */
data class PickCode @JvmOverloads constructor(
    @SerializedName("code") val code: String,
    @SerializedName("locationId") val locationId: Long?,
    @SerializedName("itemId") val itemId: Long? = null,
    @SerializedName("specId") val specId: Long? = null,
    @SerializedName("quantity") val quantity: Int? = null,
) {
    /** Java 旧流程的写法：末两个参数为默认参数位与占位（不用）。 */
    constructor(code: String, locationId: Long?, itemId: Long?, specId: Long?, quantity: Int?, defaults: Int, marker: Any?) :
        this(code, locationId, itemId, specId, quantity)
}

/** 某明细在某储位拣的数量。 */
data class PickItem(
    @SerializedName("itemId") val itemId: Long,
    @SerializedName("locationId") val locationId: Long,
    @SerializedName("quantity") val quantity: Int,
)

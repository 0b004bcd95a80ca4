/*
 * Request body carrying an optional plate number and remark, both null by default.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class CompleteRequest(
    @SerializedName("plateNo") val plateNo: String? = null,
    @SerializedName("remark") val remark: String? = null
)

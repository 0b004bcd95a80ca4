/*
 * Models one JSON action record: a tool name and label plus optional order, plate, location,
 * quantity and product targets.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a no-arg constructor exists and Gson keeps defaults for absent
 * keys.
 */
data class AiRemoteAction(
    @SerializedName("tool") val tool: String = "",
    @SerializedName("label") val label: String = "",
    @SerializedName("orderNos") val orderNos: List<String> = emptyList(),
    @SerializedName("plateNo") val plateNo: String? = null,
    @SerializedName("remark") val remark: String? = null,
    @SerializedName("locationCode") val locationCode: String? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("productRef") val productRef: String? = null,
    @SerializedName("byCondition") val byCondition: Boolean = false,
    @SerializedName("source") val source: String? = null,
)

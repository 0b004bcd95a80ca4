/*
 * Gson-mapped stocktake order header whose status string drives the draft and posted checks.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class StocktakeOrder(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("orgCode") val orgCode: String? = null,
    @SerializedName("referenceNo") val referenceNo: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("postReason") val postReason: String? = null,
    @SerializedName("postedAt") val postedAt: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null
) {
    /**
     * Matching ignores case, so "draft" passes; a null status or any other value leaves both
     * checks false.
     */
    val isDraft: Boolean get() = status.equals("DRAFT", ignoreCase = true)
    val isPosted: Boolean get() = status.equals("POSTED", ignoreCase = true)
}

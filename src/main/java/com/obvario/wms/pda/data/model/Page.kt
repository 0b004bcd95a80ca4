/*
 * Maps a generic page of results and its paging counters from JSON using Gson. safeItems returns
 * an empty list when the items array is missing.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class Page<T>(
    @SerializedName("items") val items: List<T>? = null,
    @SerializedName("total") val total: Long = 0,
    @SerializedName("page") val page: Int = 0,
    @SerializedName("size") val size: Int = 0,
    @SerializedName("totalPages") val totalPages: Int = 0,
) {
    val safeItems: List<T> get() = items.orEmpty()
}

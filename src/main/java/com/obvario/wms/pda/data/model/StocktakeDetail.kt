/*
 * Gson-mapped stocktake order header plus its item lines; safeItems reads a missing items list as
 * empty.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class StocktakeDetail(
    @SerializedName("order") val order: StocktakeOrder? = null,
    @SerializedName("items") val items: List<StocktakeItem>? = null
) {
    val safeItems: List<StocktakeItem> get() = items ?: emptyList()
}

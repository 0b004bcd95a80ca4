/*
 * Holds the Gson-serialized body for adding one stocktake item: a spec and location, with optional
 * dates.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class AddStocktakeItemRequest(
    @SerializedName("specId") val specId: Long,
    @SerializedName("locationId") val locationId: Long,
    @SerializedName("productionDate") val productionDate: String? = null,
    @SerializedName("expiryDate") val expiryDate: String? = null
)

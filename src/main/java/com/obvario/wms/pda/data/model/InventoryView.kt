/*
 * Data class for one inventory record: a spec's quantity at one location, with product and
 * location codes and names beside their ids, mapped from JSON by Gson.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the transfer item, productId here is non-null with a default of 0, so a missing product
 * reads as id 0; dates stay unparsed strings.
 */
data class InventoryView(
    @SerializedName("inventoryId") val inventoryId: Long = 0L,
    @SerializedName("specId") val specId: Long = 0L,
    @SerializedName("specCode") val specCode: String? = null,
    @SerializedName("specName") val specName: String? = null,
    @SerializedName("productId") val productId: Long = 0L,
    @SerializedName("productName") val productName: String? = null,
    @SerializedName("productCode") val productCode: String? = null,
    @SerializedName("barcode") val barcode: String? = null,
    @SerializedName("locationId") val locationId: Long = 0L,
    @SerializedName("locationCode") val locationCode: String? = null,
    @SerializedName("productionDate") val productionDate: String? = null,
    @SerializedName("expiryDate") val expiryDate: String? = null,
    @SerializedName("quantity") val quantity: Int = 0,
)

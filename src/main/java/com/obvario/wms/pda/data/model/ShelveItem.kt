/*
 * Pairs an item id with the locations and counts to shelve it into.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class ShelveItem(
    @SerializedName("itemId")
    val itemId: Long,
    @SerializedName("locations")
    val locations: List<ShelveLocation>
)

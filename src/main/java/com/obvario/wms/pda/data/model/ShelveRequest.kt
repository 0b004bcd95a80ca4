/*
 * Wraps the list of shelve items under a single items key.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class ShelveRequest(
    @SerializedName("items")
    val items: List<ShelveItem>
)

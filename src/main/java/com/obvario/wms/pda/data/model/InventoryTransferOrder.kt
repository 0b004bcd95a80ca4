/*
 * Data class for the header of an inventory transfer order, mapped from JSON by Gson, with status
 * and timestamps kept as raw strings and two derived status flags.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class InventoryTransferOrder(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("orgCode")
    val orgCode: String? = null,
    @SerializedName("referenceNo")
    val referenceNo: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("executedAt")
    val executedAt: String? = null,
    @SerializedName("operator")
    val operator: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
) {
    /**
     * The comparison ignores case, so "draft" also counts; a null status compares unequal and
     * gives false rather than throwing.
     */
    val isDraft: Boolean
        get() = status.equals("DRAFT", ignoreCase = true)

    /**
     * A status matching neither value, or null, leaves both this flag and isDraft false.
     */
    val isCompleted: Boolean
        get() = status.equals("COMPLETED", ignoreCase = true)
}

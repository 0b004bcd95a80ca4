/*
 * Gson-mapped storage location whose optional area, row, shelfColumn and layer values are combined
 * with its code into one display label by getDisplayName.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("warehouseId") val warehouseId: Long = 0,
    @SerializedName("code") val code: String? = null,
    @SerializedName("area") val area: String? = null,
    @SerializedName("row") val row: String? = null,
    @SerializedName("shelfColumn") val shelfColumn: String? = null,
    @SerializedName("layer") val layer: String? = null,
    @SerializedName("capacity") val capacity: Int? = null,
    @SerializedName("description") val description: String? = null
) {
    /**
     * 显示 code（为空时用 "#id"），若区、排、列、层有非空白值，则以 "-" 拼接后放在括号内
     */
    fun getDisplayName(): String {
        // Null and blank segments are dropped, so area "A", row " " and layer "3" give parts [A,
        // 3].
        val parts = listOfNotNull(
            area?.takeIf { it.isNotBlank() },
            row?.takeIf { it.isNotBlank() },
            shelfColumn?.takeIf { it.isNotBlank() },
            layer?.takeIf { it.isNotBlank() }
        )
        // With those parts and code "L01" the result is "L01（A-3）", joined in area, row, column,
        // layer order.
        return if (parts.isEmpty()) {
            // With no parts, a null code and id 7, this gives "#7".
            code ?: "#$id"
        } else {
            "${code ?: "#$id"}（${parts.joinToString("-")}）"
        }
    }
}

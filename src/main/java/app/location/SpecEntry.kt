/*
 * Immutable spec record with alias properties. displayName, name and label all return the same
 * computed text, and detail, subtitle and skuCode fall back when codes are blank.
 */
package app.location

/** 规格信息（由商品及其规格整理而来，按规格 id 缓存在 [SpecIndex]）。 */
data class SpecEntry(
    val specId: Long,
    val productId: Long?,
    val productName: String?,
    val productCode: String?,
    val specName: String?,
    val specCode: String?,
    val barcode: String?,
    val unit: String?,
) {
    /**
     * A stored copy of specId, exposed to Java as a plain field.
     */
    @JvmField
    val id: Long = specId

    /** "商品名 / 规格名"；规格名为空或与商品名相同时只显示商品名。 */
    val displayName: String
        @JvmName("displayName") get() {
            // A null product name becomes 商品# plus the id, and a null productId prints as 商品#null.
            val product = productName ?: "商品#$productId"
            val spec = specName?.takeIf { it.isNotBlank() && it != product }
            return if (spec != null) "$product / $spec" else product
        }

    val name: String get() = displayName

    val label: String
        @JvmName("label") get() = displayName

    /** 规格编码（无编码时为 null）。 */
    val code: String? get() = specCode

    /** 规格编码行：编码，无编码时显示 "#规格 id"。 */
    val detail: String get() = specCode?.takeIf { it.isNotBlank() } ?: "#$specId"

    val subtitle: String get() = detail

    /** 查库存用的编码：规格编码，缺失时用商品编码。 */
    val skuCode: String? get() = specCode?.takeIf { it.isNotBlank() } ?: productCode
}

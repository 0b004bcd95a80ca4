/*
 * Immutable scan lookup result. The extra properties are read-only aliases of constructor fields
 * for callers that use other names, and displayName builds the label.
 */
package app.location

/** 扫描值解析结果：对应的商品与规格，唯一码另带件数与使用情况。 */
data class ScanResult(
    val barcode: String,
    val specId: Long?,
    val productId: Long?,
    val productName: String?,
    val productCode: String?,
    val specName: String?,
    val specCode: String?,
    val unit: String?,
    val isUniqueCode: Boolean,
    val quantity: Int,
    val used: Boolean,
    val usedInOrderId: Long?,
) {
    /** 盘点按规格加载批次用的 id（即 specId）。 */
    val stockId: Long? get() = specId

    /** 扫到的原始值。 */
    val code: String get() = barcode

    /** "商品名 / 规格名"，缺名称时用扫到的值。 */
    fun displayName(): String {
        // With no product name the scanned value stands in, e.g. barcode ABC with spec 红 gives
        // "ABC / 红".
        val product = productName ?: barcode
        // A blank spec name, or one equal to the product text, is dropped so the name is not shown
        // twice.
        val spec = specName?.takeIf { it.isNotBlank() && it != product }
        return if (spec != null) "$product / $spec" else product
    }

    // 旧拣货流程使用的名字
    val isUnique: Boolean get() = isUniqueCode
    val hasArchive: Boolean get() = used
    val archiveOrderId: Long? get() = usedInOrderId
}

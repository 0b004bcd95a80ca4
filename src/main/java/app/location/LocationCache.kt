package app.location

import app.request.ApiRequest
import com.obvario.wms.pda.data.model.Location

object LocationCache {
    /** Location list from the last unscoped [loadSafeItems]. */
    @Volatile
    @JvmField
    var cachedLocations: List<Location> = emptyList()

    /** [codeIndex]: normalized code -> every row using it. */
    @JvmField
    var codeIndex: Map<String, List<Location>> = emptyMap()

    /** [idIndex]: id -> location. */
    @JvmField
    var idIndex: Map<Long, Location> = emptyMap()

    /**
     * Returns the cached list, calling [fetchLocationPage] only when empty, forced, or scoped to a warehouse.
     */
    suspend fun loadSafeItems(
        force: Boolean = false,
        warehouseId: Long? = null
    ): List<Location> {
        // A cached empty list is treated as not loaded, so every call refetches.
        if (!force && cachedLocations.isNotEmpty() && warehouseId == null) {
            return cachedLocations
        }
        val response = ApiRequest.requestWithAuth { fetchLocationPage(warehouseId) }
        val safe = response.getSafeItems()
        // Warehouse-scoped results are returned but never cached or indexed, so lookups always
        // reflect the last unscoped load and a later unscoped call cannot reuse a scoped list.
        if (warehouseId == null) {
            cachedLocations = safe
            codeIndex = safe
                .filter { !it.code.isNullOrBlank() }
                .groupBy { it.code!!.trim().uppercase() }
            // With repeated ids, associateBy keeps the last row for that id.
            idIndex = safe.associateBy { it.id }
            System.currentTimeMillis()
        }
        return safe
    }

    /**
     * Local lookup over [loadSafeItems] data (trimmed, case-insensitive code match).
     */
    fun findByCode(code: String?): Location? =
        codeIndex[code?.trim()?.uppercase()].orEmpty().singleOrNull()

    /**
     * True when [code] appears 2+ times in [loadSafeItems] data; first hit in [findByCode] is arbitrary.
     */
    fun hasDuplicateCode(code: String?): Boolean =
        (codeIndex[code?.trim()?.uppercase()]?.size ?: 0) > 1

    /**
     * Location code for [id] from [idIndex], or "#id" when unknown.
     */
    @JvmStatic
    fun locationCodeById(id: Long): String = idIndex[id]?.code ?: "#$id"

    /** Message explaining why [code] needs a manual choice. */
    fun describeAmbiguousCode(code: String): String {
        // Any code that is not duplicated gets the out-of-organization message, including codes
        // that match exactly one location.
        val reason = if (hasDuplicateCode(code)) "在系统里对应了多条，请手动选择" else "不在本组织内，请手动选择"
        return "储位码 $code $reason"
    }

    // 出库页面使用的名字
    fun isAmbiguousCode(code: String?): Boolean = hasDuplicateCode(code)

    fun labelOf(id: Long): String = locationCodeById(id)

    fun nameOf(id: Long): String = locationCodeById(id)

    fun unknownCodeMessage(code: String): String = describeAmbiguousCode(code)

    /** 同 [loadSafeItems]（不强制刷新、不限仓库）。 */
    suspend fun loadAll() = loadSafeItems()

    // BaseActivity 清缓存/预加载时用的名字
    var locations: List<Location> by this::cachedLocations
    var locationMap: Map<String, List<Location>> by this::codeIndex
    var locationLookup: Map<Long, Location> by this::idIndex
    suspend fun load() = loadSafeItems()

}

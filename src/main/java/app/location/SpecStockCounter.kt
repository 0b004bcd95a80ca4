/*
 * Counts stock of one spec, either per location from a search by the spec's code, or at one
 * location from that location's inventory. Each answer is kept in the instance after the first
 * success. Failures and partial pages return null without being stored, so the next call tries
 * again.
 */
package app.location

import app.request.ApiRequest
import com.obvario.wms.pda.data.model.InventoryView
import com.obvario.wms.pda.data.model.Page
import java.util.concurrent.ConcurrentHashMap

class SpecStockCounter(
    val specId: Long,
    private val code: String?,
    val displayName: String
) {
    /**
     * Volatile so that a map written on one thread is seen on others. Two concurrent first calls
     * may both fetch, and the later write wins.
     */
    @Volatile
    private var quantityByLocation: Map<Long, Int>? = null
    private val totalCache = ConcurrentHashMap<Long, Int>()

    suspend fun getQuantityByLocation(): Map<Long, Int>? {
        quantityByLocation?.let { return it }
        val currentCode = code ?: return null
        if (currentCode.isBlank()) return null
        val pages = try {
            ApiRequest.requestWithAuth<Page<InventoryView>>(KeywordFetchCoroutine(currentCode, null, 9))
        } catch (_: Exception) {
            return null
        }
        // A partial page cannot give complete per-location totals
        if (pages.total > pages.safeItems.size) return null
        // Only this spec's rows with a positive quantity count. A location that holds only zero
        // rows is absent, and getTotalQuantity reports it as 0.
        val grouped = pages.safeItems
            .filter { it.specId == specId && it.quantity > 0 }
            .groupBy { it.locationId }
            .mapValues { (_, inventories) -> inventories.sumOf { it.quantity } }
        quantityByLocation = grouped
        return grouped
    }

    suspend fun getTotalQuantity(locationId: Long): Int? {
        // Once the per-location map exists, it answers for every location without a request, and
        // absent locations give 0.
        quantityByLocation?.let { return it[locationId] ?: 0 }
        totalCache[locationId]?.let { return it }
        val pages = try {
            ApiRequest.requestWithAuth<Page<InventoryView>>(IdFetchCoroutine(locationId, null, 1))
        } catch (_: Exception) {
            return null
        }
        // A partial page would undercount this spec's stock at the location
        if (pages.total > pages.safeItems.size) return null
        // Unlike the per-location map, rows of any quantity are summed here. No matching row gives
        // 0.
        val total = pages.safeItems.filter { it.specId == specId }.sumOf { it.quantity }
        totalCache[locationId] = total
        return total
    }

    /** 某储位上该规格的库存（出库页面使用的名字）。 */
    suspend fun countAt(locationId: Long): Int? = getTotalQuantity(locationId)

    /** 该规格各储位库存合计；取不到为 null。 */
    suspend fun totalQuantity(specId: Long): Int? = getQuantityByLocation()?.values?.sum()
}

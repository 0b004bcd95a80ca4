/*
 * Keeps an in-memory index of product specs keyed by spec id, filled from product records fetched
 * by id. fetchSpecsByProductIds requests each product not yet loaded, stores its specs through
 * cacheSpecs, and then answers from the index. findSpecByCode searches the same index by barcode
 * or spec code. load, resolve and loadSpecNames only forward to fetchSpecsByProductIds.
 */
package app.location

import app.location.SpecEntry as SpecInfo
import app.request.ApiException
import app.request.ApiRequest
import com.obvario.wms.pda.data.model.Product
import java.util.concurrent.ConcurrentHashMap

object SpecIndex {
    val cache = ConcurrentHashMap<Long, SpecInfo>()

    /** 同 [cache]（盘点用）。 */
    val specCache get() = cache
    /**
     * Product ids whose specs are already stored. Entries are only ever set to true, so a present
     * key means no further request.
     */
    private val loadedProductIds = ConcurrentHashMap<Long, Boolean>()

    /**
     * Later calls overwrite entries for the same spec id. A product with null specs adds nothing.
     */
    fun cacheSpecs(product: Product) {
        product.specs?.forEach { spec ->
            cache[spec.id] = SpecInfo(
                specId = spec.id,
                productId = product.id,
                productName = product.name,
                productCode = product.code,
                specName = spec.name,
                specCode = spec.code,
                barcode = spec.barcode,
                unit = spec.unit ?: product.unit
            )
        }
    }

    @JvmStatic
    fun findSpecByCode(code: String): SpecInfo? {
        val normalized = code.trim()
        if (normalized.isEmpty()) return null
        // Linear scan over every entry. ConcurrentHashMap iteration order is unspecified, so when
        // two specs share a barcode, either one may be returned.
        return cache.values.firstOrNull {
            it.barcode.equals(normalized, ignoreCase = true) || it.specCode.equals(normalized, ignoreCase = true)
        }
    }

    /**
     * Keys are spec ids and values are their product ids. Products are fetched one after another.
     * Only requested spec ids present in cache are returned, so {10→1, 11→null} includes spec 10
     * only if product 1 lists it, and 11 only if an earlier call cached it.
     */
    suspend fun fetchSpecsByProductIds(inventories: Map<Long, Long?>): Map<Long, SpecInfo> {
        val productIdsToFetch =
            inventories.values
                .filterNotNull()
                .distinct()
                .filter { loadedProductIds[it] != true }

        productIdsToFetch.forEach { productId ->
            val product = try {
                ApiRequest.requestWithoutAuth<Product>(IdFetchCoroutine(productId, null, 2))
            } catch (_: ApiException) {
                null
            }
            // Marked as loaded only when the request succeeded, so a failed one is retried
            if (product != null) loadedProductIds[productId] = true
            product?.let { cacheSpecs(it) }
        }

        return inventories.keys
            .mapNotNull { cache[it] }
            .associateBy { it.specId }
    }

    // 出库页面使用的名字
    suspend fun load(inventories: Map<Long, Long?>): Map<Long, SpecInfo> = fetchSpecsByProductIds(inventories)

    /**
     * Forwards to fetchSpecsByProductIds with no change.
     */
    suspend fun resolve(inventories: Map<Long, Long?>): Map<Long, SpecInfo> = fetchSpecsByProductIds(inventories)

    /** 同 [fetchSpecsByProductIds]（盘点明细取规格名）。 */
    suspend fun loadSpecNames(inventories: Map<Long, Long?>) = fetchSpecsByProductIds(inventories)
}

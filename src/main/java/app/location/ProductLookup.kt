/*
 * Turns a scanned string into a ScanResult by asking sources in a fixed order: a product search by
 * barcode, a product search by code, a unique-code lookup, and then the in-memory SpecIndex. The
 * first non-null answer wins, and later sources are not asked. Each network step catches
 * ApiException and yields null, so a failing source only passes the search on to the next one.
 */
package app.location

import app.request.ApiException
import app.request.ApiRequest
import com.obvario.wms.pda.data.model.Page
import com.obvario.wms.pda.data.model.Product
import com.obvario.wms.pda.data.model.UniqueCode
import util.Closeables
import java.util.concurrent.ConcurrentHashMap

/**
 * Resolves a scanned value to a ScanResult. Only successful lookups are cached, under the trimmed
 * value, so a value that found nothing is looked up again on the next scan.
 * Unique codes are not cached: whether one is used, and in which order, changes on the server.
 */
object ProductLookup {
    /**
     * Public and shared by all callers. Nothing in this object removes entries, so a cached result
     * keeps being returned until some caller clears it.
     */
    @JvmField
    val cache = ConcurrentHashMap<String, ScanResult>()

    suspend fun resolve(rawValue: String): ScanResult? {
        // Trimming first means "ABC " and "ABC" share one cache key and one lookup. A blank scan
        // returns null without making any request.
        val barcode = rawValue.trim()
        if (barcode.isEmpty()) return null

        cache[barcode]?.let { return it }

        // Try the barcode lookup, then the code lookup, then unique codes, then the local spec index
        val spec = loadByBarcode(Closeables.query("barcode", barcode), barcode)
            ?: loadByBarcode(Closeables.query("code", barcode), barcode)
            ?: loadByUniqueCode(barcode)
            ?: SpecIndex.findSpecByCode(barcode)?.let { cached ->
                ScanResult(
                    barcode = barcode,
                    specId = cached.specId,
                    productId = cached.productId,
                    productName = cached.productName,
                    productCode = cached.productCode,
                    specName = cached.specName,
                    specCode = cached.specCode,
                    unit = cached.unit,
                    isUniqueCode = false,
                    quantity = 1,
                    used = false,
                    usedInOrderId = null
                )
            }

        if (spec != null && !spec.isUniqueCode) cache[barcode] = spec
        return spec
    }

    /**
     * Returns a result whenever the page has at least one product, even if no spec can be chosen.
     * In resolve, the code search therefore runs only when the barcode search failed or found no
     * product.
     */
    private suspend fun loadByBarcode(apiPath: String, barcode: String): ScanResult? {
        val page = try {
            ApiRequest.requestWithAuth<Page<Product>>(KeywordFetchCoroutine(apiPath, null, 7))
        } catch (_: ApiException) {
            return null
        }
        val product = page.safeItems.firstOrNull() ?: return null
        val specs = product.specs ?: emptyList()
        // A spec whose barcode or spec code matches the scan, ignoring case, is preferred;
        // otherwise a product with exactly one spec uses that spec. With specs A (barcode "x1")
        // and B, scanning "X1" picks A, while a scan matching neither leaves specId and the spec
        // fields null.
        val spec = specs.firstOrNull {
            it.barcode.equals(barcode, ignoreCase = true) || it.code.equals(barcode, ignoreCase = true)
        } ?: specs.singleOrNull()

        return ScanResult(
            barcode = barcode,
            specId = spec?.id,
            productId = product.id,
            productName = product.name,
            productCode = product.code,
            specName = spec?.name,
            specCode = spec?.code,
            unit = spec?.unit ?: product.unit,
            isUniqueCode = false,
            quantity = 1,
            used = false,
            usedInOrderId = null
        )
    }

    private suspend fun loadByUniqueCode(barcode: String): ScanResult? {
        val code = try {
            ApiRequest.requestWithAuth<UniqueCode>(KeywordFetchCoroutine(barcode, null, 8))
        } catch (_: ApiException) {
            return null
        }
        // A unique code without a spec id counts as not found, so resolve falls through to
        // SpecIndex.
        val specId = code.specId ?: return null

        var productName: String? = null
        var productCode: String? = null
        var specName: String?
        var specCode: String?
        var unit: String?

        val productId = code.productId
        // Names are best effort. A missing product id or a failed product request still yields a
        // result that carries the spec id, with the names, codes and unit left null.
        if (productId != null) {
            val product = try {
                ApiRequest.requestWithoutAuth<Product>(IdFetchCoroutine(productId, null, 0))
            } catch (_: ApiException) {
                null
            }
            if (product != null) {
                productName = product.name
                productCode = product.code
                // The spec is matched by id. If the product does not list it, the spec fields stay
                // null and unit falls back to the product's unit.
                val spec = product.specs?.firstOrNull { it.id == specId }
                specName = spec?.name
                specCode = spec?.code
                unit = spec?.unit ?: product.unit
            } else {
                specName = null
                specCode = null
                unit = null
            }
        } else {
            specName = null
            specCode = null
            unit = null
        }

        // quantity is raised to at least 1, so a server value of 0 or -3 becomes 1.
        return ScanResult(
            barcode = barcode,
            specId = specId,
            productId = code.productId,
            productName = productName,
            productCode = productCode,
            specName = specName,
            specCode = specCode,
            unit = unit,
            isUniqueCode = true,
            quantity = code.quantity.coerceAtLeast(1),
            used = code.used,
            usedInOrderId = code.usedInOrderId
        )
    }
}

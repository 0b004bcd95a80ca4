package cache

import app.location.SpecEntry
import app.location.SpecIndex

/** 规格名称字典：按 规格 id -> 商品 id 取规格信息（同 [SpecIndex.fetchSpecsByProductIds]）。 */
object SpecDictionary {
    suspend fun fetchSpecNames(specToProduct: Map<Long, Long?>): Map<Long, SpecEntry> =
        SpecIndex.fetchSpecsByProductIds(specToProduct)
}

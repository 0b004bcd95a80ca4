/*
 * Fetches the first page of products and caches each product's specs in SpecIndex. It then
 * flattens them into one item per product and spec pair in the shared list. The adapter is
 * filtered by the current search text, and an empty list or a failed fetch is reported through
 * picker.holder.
 */
package app.inventory

import api.fetchProducts
import binding.SearchBinding
import kotlin.jvm.internal.Ref
import app.productspec.ProductSpecPicker
import app.location.SpecIndex
import request.ProductQuery
import ui.showMessage

internal class LoadProductSpecsTask(
    private val productList: Ref.ObjectRef<List<ProductSpecItem>>,
    private val searchBox: SearchBinding,
    private val picker: ProductSpecPicker,
    private val adapter: SpecAdapter,
) {
    suspend fun runWith(
    ) {
        try {
            val page = fetchProducts(ProductQuery(1))
            val products = page.safeItems
            products.forEach(SpecIndex::cacheSpecs)
            productList.element = products
                .flatMap { product ->
                    product.specs.orEmpty().map { spec -> ProductSpecItem(product, spec) }
                }
            ProductSpecPicker.filterSpecs(
                productList,
                adapter,
                searchBox,
                searchBox.input.text?.toString().orEmpty(),
            )
            if (productList.element.isEmpty()) {
                showMessage(picker.holder, "当前组织下没有查询到任何商品规格", true)
            }
        } catch (e: Exception) {
            showMessage(picker.holder, "拉取商品失败：${e.message}", true)
        }
    }

}

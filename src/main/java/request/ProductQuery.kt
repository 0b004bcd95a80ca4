package request

/** 商品列表查询：第 page 页。 */
data class ProductQuery(val page: Int, val size: Int = 500)

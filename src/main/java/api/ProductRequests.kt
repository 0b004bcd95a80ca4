package api

import app.api.ItemApi
import app.request.ApiClient
import app.request.ApiRequest
import com.obvario.wms.pda.data.model.Page
import com.obvario.wms.pda.data.model.Product
import request.ProductQuery

/** 拉取一页商品（含规格）。 */
suspend fun fetchProducts(query: ProductQuery): Page<Product> =
    ApiRequest.requestWithAuth { ApiClient.create(ItemApi::class.java).listProducts(page = query.page, size = query.size) }

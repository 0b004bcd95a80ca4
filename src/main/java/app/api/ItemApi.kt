/*
 * A Retrofit interface for the product, unique-code and inventory endpoints. Each call suspends
 * and returns an ApiResponse envelope that the caller unwraps. The two list calls default to page
 * 1 with 500 rows per page. Retrofit leaves null query values out of the URL, so omitted filters
 * are not sent.
 */
package app.api

import app.request.ApiResponse
import com.obvario.wms.pda.data.model.InventoryView
import com.obvario.wms.pda.data.model.Page
import com.obvario.wms.pda.data.model.Product
import com.obvario.wms.pda.data.model.UniqueCode
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** 商品、唯一码与库存 */
interface ItemApi {
    /** 库存行：按仓库、商品编码/条码/名称关键字或储位筛选 */
    @GET("inventory")
    suspend fun listItems(
        @Query("warehouseId") warehouseId: Long? = null,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 500,
        @Query("keyword") keyword: String? = null,
        @Query("locationId") locationId: Long? = null,
    ): ApiResponse<Page<InventoryView>>

    /** q 为 encodeConditions 生成的条件串，如 barcode EQ 值 */
    @GET("products")
    suspend fun listProducts(
        @Query("q") q: String? = null,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 500,
    ): ApiResponse<Page<Product>>

    /**
     * The id fills the path segment, so each call fetches exactly one product.
     */
    @GET("products/{id}")
    suspend fun getProduct(@Path("id") id: Long): ApiResponse<Product>

    /**
     * The code string goes into the path segment, and Retrofit URL-encodes it by default.
     */
    @GET("unique-codes/{code}")
    suspend fun getUniqueCode(@Path("code") code: String): ApiResponse<UniqueCode>
}

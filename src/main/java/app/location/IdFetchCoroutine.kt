/*
 * Returns a lambda that builds the ItemApi client and makes the call only when invoked, with kind
 * choosing the endpoint.
 */
package app.location

import app.api.ItemApi
import app.request.ApiClient
import app.request.ApiResponse

/**
 * 按 id 取数据的请求块（交给 ApiRequest 执行）：kind 1 为该储位的库存行，其余为商品详情（含规格）。
 * continuation 不用。
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "FunctionName")
fun <T> IdFetchCoroutine(id: Long, continuation: Any?, kind: Int): suspend () -> ApiResponse<T> = {
    val api = ApiClient.create(ItemApi::class.java)
    when (kind) {
        // T must match the chosen kind, since the erased cast checks only ApiResponse and a wrong
        // T fails later, on use.
        1 -> api.listItems(locationId = id)
        else -> api.getProduct(id)
    } as ApiResponse<T>
}

/*
 * Returns a lambda that creates an ItemApi client on each call and chooses the request by kind.
 */
package app.location

import app.api.ItemApi
import app.request.ApiClient
import app.request.ApiResponse

/**
 * 按一个字符串取数据的请求块（交给 ApiRequest 执行），kind：7 商品列表（value 为条件串 q），
 * 8 唯一码，其余（9）按编码关键字查库存行。continuation 不用。
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "FunctionName")
fun <T> KeywordFetchCoroutine(value: String, continuation: Any?, kind: Int): suspend () -> ApiResponse<T> = {
    val api = ApiClient.create(ItemApi::class.java)
    when (kind) {
        // Any kind other than 7 or 8 falls through to listItems. The cast to ApiResponse<T> is
        // unchecked.
        7 -> api.listProducts(value)
        8 -> api.getUniqueCode(value)
        else -> api.listItems(keyword = value)
    } as ApiResponse<T>
}

package network

import app.request.ApiRequest
import app.request.ApiResponse

/** 执行请求并取 data（服务端未返回数据时为 null；失败抛 ApiException）。 */
suspend fun <T> safeApiCall(block: suspend () -> ApiResponse<T>): T? = ApiRequest.requestWithoutAuth(block)

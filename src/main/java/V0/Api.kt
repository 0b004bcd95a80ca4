package V0

import app.request.ApiRequest
import app.request.ApiResponse

// 拣货页的 import 写法（outbound），均指向 app.request 里的同一实现

typealias ApiClient = app.request.ApiClient

/** 调用接口并取出 data（服务端返回错误码时抛 ApiException）。 */
suspend fun <T> apiCall(block: suspend () -> ApiResponse<T>): T? = ApiRequest.requestWithoutAuth(block)

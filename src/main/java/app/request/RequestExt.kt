package app.request

/** 同 [ApiRequest.requestWithAuth]（app.outbound.coroutines 的写法）。 */
suspend fun <T> requestWithAuth(block: suspend () -> ApiResponse<T>): T = ApiRequest.requestWithAuth(block)

/*
 * Maps a numeric variant to one fixed API call through ApiClient and returns its raw result, while
 * invoke wraps that call as a suspend block cast to ApiResponse for request helpers.
 */
package app.assist

import app.request.ApiClient
import app.request.ApiResponse
import app.request.InboundApi
import app.request.OutboundApi
import com.obvario.wms.pda.data.model.CreateTransferRequest

/** 按编号发起对应的一次接口请求，返回接口结果。 */
internal object DispatchCoroutine {

    /**
     * Variants 0 to 6 each select one call, and any other value, including negatives, falls
     * through to the transfer fetch with a null argument.
     */
    suspend fun run(variant: Int): Any? = when (variant) {
        0 -> ApiClient.service(InboundApi::class.java).remoteStatus()
        1 -> ApiClient.service(OutboundApi::class.java).fetch()
        2 -> ApiClient.countApi().list(pageSize = 500)
        3 -> ApiClient.countApi().fetch()
        4 -> ApiClient.stocktakeApi().load(false)
        5 -> ApiClient.stocktakeApi().fetch()
        // Sends a default-constructed CreateTransferRequest with no fields set here.
        6 -> ApiClient.transferApi().create(CreateTransferRequest())
        else -> ApiClient.transferApi().fetch(null)
    }

    /** `DispatchCoroutine(variant, null, mask)`：交给 ApiRequest 的请求代码块（ServerCheckTask 用 1 = 当前用户资料）。 */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    operator fun invoke(variant: Int, continuation: Any?, mask: Int): suspend () -> ApiResponse<Any?> =
        { run(variant) as ApiResponse<Any?> }
}

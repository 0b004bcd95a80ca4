/*
 * Fetches one page of orders matching code and batch, picking the endpoint by mode: mode 0 asks
 * the receiving service and every other mode asks the outbound service. Each request runs inside
 * ApiRequest.requestWithAuth.
 */
package app.assist

import app.request.ApiClient
import app.request.ApiRequest
import app.util.CoroutineUtils
import app.util.SyncCoroutineUtils
import com.obvario.wms.pda.data.model.Page

/**
 * mode, code and batch stay fixed for an instance, so repeated calls differ only in page index and
 * size.
 */
class OrderPageQuery(private val mode: Int, private val code: String, private val batch: String) {

    /** 取一页：runPage(1, 200) 的简写，结果是 Page */
    suspend operator fun invoke(pageIndex: Int, pageSize: Int): Page<*> = runPage(pageIndex, pageSize) as Page<*>

    /**
     * Returns Any. invoke forwards its own arguments here and casts the result to Page<*>, so a
     * result of another type raises ClassCastException there.
     */
    suspend fun runPage(pageIndex: Int, pageSize: Int): Any {
        return when (mode) {
            0 -> {
                ApiRequest.requestWithAuth {
                    CoroutineUtils.queryReceivingPage(
                        ApiClient.receivingService(),
                        code,
                        batch,
                        pageIndex,
                        pageSize
                    )
                }
            }
            // Mode 1 and the else branch make the same outbound request, so mode 5 behaves exactly
            // like mode 1.
            1 -> {
                ApiRequest.requestWithAuth {
                    SyncCoroutineUtils.queryOutboundPage(
                        ApiClient.outboundService(),
                        code,
                        batch,
                        pageIndex,
                        pageSize
                    )
                }
            }
            else -> {
                ApiRequest.requestWithAuth {
                    SyncCoroutineUtils.queryOutboundPage(ApiClient.outboundService(), code, batch, pageIndex, pageSize)
                }
            }
        }
    }
}

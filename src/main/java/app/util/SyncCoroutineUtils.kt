package app.util

import app.request.ApiResponse
import app.request.OutboundApi
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.data.model.Page

/** 出库单分页查询（助手按条件查待办单用）。 */
object SyncCoroutineUtils {
    /** brand 为单据类型（空表示不限），q 为查询条件 */
    suspend fun queryOutboundPage(
        svc: OutboundApi, brand: String, q: String, page: Int, size: Int,
    ): ApiResponse<Page<OutboundOrder>> = svc.list(brand = brand.takeIf { it.isNotBlank() }, q = q, page = page, size = size)
}

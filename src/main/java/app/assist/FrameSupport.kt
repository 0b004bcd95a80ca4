/*
 * Provides static suspend wrappers for outbound unshelve and ship, a profile fetch, and small
 * holder classes for paged order lookups. Each request runs through ApiRequest.requestWithAuth,
 * which unwraps the response.
 */
package app.assist

import app.request.ApiClient
import app.request.ApiRequest
import com.obvario.wms.pda.data.model.OutboundOrder

/** 出库单的写操作（见 OrderRequest）：静态形式，供旧的恢复帧调用。 */
class OutboundOrderRepository {
    companion object {
        /**
         * A null order skips the request entirely, and the call yields null.
         */
        @JvmStatic
        suspend fun unshelve(repository: OutboundOrderRepository?, order: OutboundOrder?): Any? =
            order?.let { ApiRequest.requestWithAuth { OrderRequest.unshelve(it) } }

        /** 装车发货 */
        @JvmStatic
        suspend fun ship(repository: OutboundOrderRepository?, order: OutboundOrder?, plateNo: String?, remark: String?): Any? =
            order?.let { ApiRequest.requestWithAuth { OrderRequest.ship(it, plateNo, remark) } }
    }
}

/** 登录状态检查（取一次用户资料）。 */
class AuthClient {
    /**
     * Returns whatever requestWithAuth unwraps from the profile request.
     */
    suspend fun fetchProfile(): Any? = ApiRequest.requestWithAuth { ApiClient.userRepository.getProfile() }
}

/** 分页查单帧里记下的来源（收货单 / 出库单）。 */
class OrderSource

/** 分页查单帧里记下的单据类型条件。 */
class OrderType(val filter: OrdersFilter?)

/** 分页查单帧里记下的查询。 */
class OrderQuery(val task: OrderPageQuery)

/*
 * Builds a pending-order query for one search type and hands it to
 * QueryDefaults.loadPendingOrders. The query always filters on the type's status, and on the date
 * when one is given. If the filter names a brand the type does not know, it returns a
 * MissingReferenceReply and never queries.
 */
package app.assist

import app.query.encodeConditions
import app.request.QueryCondition
import java.time.LocalDate

class OrderSearchCoroutine {
    /** 同 [start] */
    suspend fun find(type: SearchType, date: LocalDate?, ordersFilter: OrdersFilter?): OrderSearchResult =
        start(type, date, ordersFilter)

    suspend fun start(
        type: SearchType,
        date: LocalDate?,
        ordersFilter: OrdersFilter?,
    ): OrderSearchResult {
        // 品牌类型条件：指定了品牌却没有该品牌的该类单子 → 不查询，温和提示
        if (ordersFilter != null && ordersFilter.usesKnownBrand && !type.knowsBrand) {
            return MissingReferenceReply("没有「${ordersFilter.label(false)}」这种单据，请核对说法")
        }
        val status = type.status
        val conditions = mutableListOf(QueryCondition("status", "EQ", status))
        // The date narrows results by substring match on the order number, using
        // QueryDefaults.dateFormatter; a null date leaves only the status condition.
        date?.let { conditions.add(QueryCondition("orderNo", "CONTAINS", it.format(QueryDefaults.dateFormatter))) }
        val query = encodeConditions(*conditions.toTypedArray())

        val brand = ordersFilter?.brand
        // 收货用查询模式 0，其余类型用 1
        return if (type == SearchType.RECEIVE) {
            QueryDefaults.loadPendingOrders(type, date, OrderQuery(brand, query, null, 0), { it.orderNo }, ordersFilter)
        } else {
            QueryDefaults.loadPendingOrders(type, date, OrderQuery(brand, query, null, 1), { it.originalOrderNo }, ordersFilter)
        }
    }
}

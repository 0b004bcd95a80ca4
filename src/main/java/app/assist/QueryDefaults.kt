/*
 * Adapts pending-order queries. Rows arrive untyped: PendingRow reads an order number from either
 * order type, and loadPendingOrders wraps each raw row in a PendingRow before the caller's
 * orderCode sees it, then hands everything to PendingOrderLoader. OrderQuery turns a null brand
 * into an empty string, and queryReceivingPage sends a blank brand as null rather than as an empty
 * string.
 */
package app.assist

import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.data.model.ReceivingOrder
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** 待办单一行：收货单或出库单，读出它的单号。 */
class PendingRow(private val row: Any?) {
    /**
     * A row that is neither a ReceivingOrder nor an OutboundOrder, or is null, yields null.
     */
    val orderNo: String?
        get() = (row as? ReceivingOrder)?.orderNo ?: (row as? OutboundOrder)?.orderNo

    /** 出库单按单号取（同 orderNo） */
    val originalOrderNo: String?
        get() = orderNo
}

/** 按条件查待办单用到的默认值与分页拉取，见 PendingOrderLoader。 */
object QueryDefaults {
    /** 单号里的日期段 yyyyMMdd */
    val dateFormatter: DateTimeFormatter = DateResolver.DATE_FORMAT

    /**
     * The caller's orderCode never sees the raw row, only its PendingRow wrapper.
     */
    suspend fun loadPendingOrders(
        verb: SearchType,
        date: LocalDate?,
        runPage: OrderPageQuery,
        orderCode: (PendingRow) -> String?,
        labels: OrdersFilter?,
    ): AssistResult = PendingOrderLoader.loadPendingOrders(verb, date, runPage, { orderCode(PendingRow(it)) }, labels)
}

/** 分页查单：品牌（单据类型）、查询条件、查询模式（0 收货单，1 出库单） */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun OrderQuery(brand: String?, query: String, unused: Any?, mode: Int): OrderPageQuery =
    OrderPageQuery(mode, brand ?: "", query)

/** 收货单分页查询：brand 为单据类型（空表示不限），q 为查询条件 */
suspend fun util.CoroutineUtils.queryReceivingPage(
    svc: app.request.InboundApi, brand: String, q: String, page: Int, size: Int,
): app.request.ApiResponse<com.obvario.wms.pda.data.model.Page<ReceivingOrder>> =
    svc.listReceivingOrders(brand = brand.takeIf { it.isNotBlank() }, q = q, page = page, size = size)

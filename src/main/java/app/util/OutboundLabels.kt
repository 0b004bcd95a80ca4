/*
 * Maps outbound order status and type codes to Chinese labels, matching after uppercasing, so
 * "approved" matches too. Unknown codes come back as given, and null or blank becomes a dash
 * through orDash.
 */
package app.util

/** 出库单状态中文名 */
fun outboundStatusLabel(status: String?): String = when (status?.uppercase()) {
    "INITIAL" -> "待审批"
    "APPROVED" -> "已审批"
    "PICKING" -> "已拣货"
    "UNSHELVING" -> "已下架"
    "PACKING" -> "已打包"
    "COMPLETED" -> "已完成"
    "CANCELLED" -> "已取消"
    else -> status.orDash()
}

/**
 * JvmName gives this receiver form a separate Java name from the top-level function.
 */
@JvmName("outboundStatusLabelOf")
fun String?.outboundStatusLabel(): String = outboundStatusLabel(this)

/** 出库单类型中文名 */
fun outboundTypeLabel(type: String?): String = when (type?.uppercase()) {
    "CUSTOMER" -> "客户出库"
    "DEFECTIVE" -> "残次品出库"
    "OTHER" -> "其他出库"
    else -> type.orDash()
}

@JvmName("outboundTypeLabelOf")
fun String?.outboundTypeLabel(): String = outboundTypeLabel(this)

/** 同 [outboundTypeLabel]（下架/打包页的写法） */
fun orderTypeLabel(type: String?): String = outboundTypeLabel(type)

package app.outbound.coroutines

import app.request.ApiResponse
import app.request.OutboundApi
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.data.model.PickCode
import com.obvario.wms.pda.data.model.PickItem
import com.obvario.wms.pda.data.model.PickRequest

/** 提交拣货：唯一码与各储位数量组成 [PickRequest]（空列表传 null）。 */
suspend fun OutboundApi.confirmPick(
    orderId: Long,
    codes: List<CodeEntry>,
    quantities: Map<Long, Map<Long, Int>>
): ApiResponse<OutboundOrder> = submitPick(
    orderId,
    PickRequest(
        codes.map { PickCode(it.code, it.locationId) }.ifEmpty { null },
        quantities.flatMap { (itemId, byLocation) -> byLocation.map { (locationId, qty) -> PickItem(itemId, locationId, qty) } }.ifEmpty { null }
    )
)


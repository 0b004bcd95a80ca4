/*
 * Sends the plate and remark for the activity's current order through a loading-wrapped ship
 * submit action, and does nothing when no order is loaded.
 */
package com.obvario.wms.pda.ui.outbound

import app.outbound.coroutines.ShipSubmitAction

/** 确认发货：提交车牌号与备注，成功后刷新单据。 */
fun submitShipment(activity: ShipActivity, remark: String, plate: String) {
    val order = activity.order ?: return
    activity.runWithLoading(true, "正在提交发货…", null, ShipSubmitAction(activity, order, plate, remark, null))
}

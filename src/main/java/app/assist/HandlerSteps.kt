/*
 * One-order shortcuts on WarehouseCommandHandler. Each puts the single order number in a
 * one-element list, builds the matching intent, and returns execute's CommandResult. ship also
 * passes along its plate number and remark.
 */
package app.assist

/** 单张单据的一步（按单号执行一条指令），供旧的按单任务调用。 */
suspend fun WarehouseCommandHandler.receive(orderNo: String): CommandResult = execute(ReceiveIntent(listOf(orderNo)))

suspend fun WarehouseCommandHandler.unshelve(orderNo: String): CommandResult = execute(UnshelveIntent(listOf(orderNo)))

suspend fun WarehouseCommandHandler.pack(orderNo: String): CommandResult = execute(PackIntent(listOf(orderNo)))

suspend fun WarehouseCommandHandler.revertPick(orderNo: String): CommandResult = execute(RevertPickIntent(listOf(orderNo)))

suspend fun WarehouseCommandHandler.ship(orderNo: String, plateNo: String?, remark: String?): CommandResult =
    execute(ShipIntent(plateNo, remark, listOf(orderNo)))

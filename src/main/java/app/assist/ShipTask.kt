/*
 * Ships the code through the handler, taking plateNo and remark from item, which must be a
 * ShipIntent.
 */
package app.assist

class ShipTask(private val repository: WarehouseCommandHandler, private val item: Action) {
    suspend fun execute(code: String): Any? {
        val op = item as ShipIntent
        return repository.ship(code, op.plateNo, op.remark)
    }
}

/*
 * Hands the code to WarehouseCommandHandler.receive and returns its result.
 */
package app.assist

class ReceiveTask(private val repository: WarehouseCommandHandler) {
    suspend fun execute(code: String) = repository.receive(code)
}

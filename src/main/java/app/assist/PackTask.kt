/*
 * Hands the code to WarehouseCommandHandler.pack and returns its result.
 */
package app.assist

class PackTask(private val repository: WarehouseCommandHandler) {
    suspend fun execute(code: String) = repository.pack(code)
}

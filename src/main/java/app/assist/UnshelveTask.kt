/*
 * Hands the code to WarehouseCommandHandler.unshelve and returns its result.
 */
package app.assist

class UnshelveTask(private val repository: WarehouseCommandHandler) {
    suspend fun execute(code: String) = repository.unshelve(code)
}

/*
 * Hands the code to WarehouseCommandHandler.revertPick and returns its result.
 */
package app.assist

class RevertPickTask(private val repository: WarehouseCommandHandler) {
    suspend fun execute(code: String) = repository.revertPick(code)
}

/*
 * Saves the counts typed into each row of a stocktake detail screen, row by row in list order,
 * then reports the added and adjusted totals and reloads the screen.
 */
package app.stocktake

import app.common.CoroutineUtils
import app.outbound.coroutines.RequestDispatchCoroutine
import app.request.ApiRequest
import app.request.ApiResponse
import com.obvario.wms.pda.data.model.StocktakeItem
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity
import kotlinx.coroutines.CoroutineScope

internal class CountSaver(
    private val items: ArrayList<ItemRow>,
    private val activity: StocktakeDetailActivity
) {
    suspend operator fun CoroutineScope.invoke() {
        var added = 0
        var adjusted = 0
        items.forEach { row ->
            // Empty input means no count; anything else must be a whole number
            val countQuantity = row.input.text?.toString()?.trim().orEmpty().let { if (it.isEmpty()) null else it.toInt() }
            val item = row.item
            if (item != null) {
                // Both sides can be null, so clearing the field of an item that has a count
                // submits a null count and is tallied as an adjustment.
                if (countQuantity != item.countQuantity) {
                    ApiRequest.requestWithoutAuth(SubmitCountQuantity(item, countQuantity, 1))
                    adjusted += 1
                }
            } else if (countQuantity != null) {
                @Suppress("UNCHECKED_CAST")
                val createdItem = ApiRequest.requestWithAuth {
                    RequestDispatchCoroutine(3, activity, row).execute() as ApiResponse<StocktakeItem>
                }
                ApiRequest.requestWithoutAuth(SubmitCountQuantity(createdItem, countQuantity, 2))
                added += 1
            }
        }
        CoroutineUtils.showMessage(activity,"已保存：新增 $added 条，修改 $adjusted 条", false)
        val detail = ApiRequest.requestWithAuth(DetailLoader(activity, 4))
        activity.order = detail.order
        activity.items = detail.safeItems
        activity.renderOrder()
    }
}

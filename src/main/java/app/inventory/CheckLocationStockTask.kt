/*
 * Checks the chosen location's total stock for the counter's item before accepting it. A known
 * quantity of zero or less shows an error and clears the search box. A positive or null quantity
 * closes the picker dialog, if one is open, and hands the location to onLocationSelected.
 */
package app.inventory

import binding.SearchBinding
import com.obvario.wms.pda.data.model.Location
import kotlin.jvm.internal.Ref
import locationpicker.LocationContext
import app.location.SpecStockCounter
import ui.showMessage

internal class CheckLocationStockTask(
    private val stockRepository: SpecStockCounter,
    private val location: Location,
    private val pendingStock: Ref.ObjectRef<Any?>,
    private val context: LocationContext,
    private val searchBox: SearchBinding,
) {
    suspend fun runWith(
    ) {
        val id = location.id
        stockRepository.getTotalQuantity(id)
            .also { pendingStock.element = null }
            .let {
                // Only a known non-positive quantity rejects the location
                if (it != null && it <= 0) {
                    showMessage(
                        context.activity,
                        "该储位库存不足：${
                            location.code ?: "#$id"
                        } 没有「${stockRepository.displayName}」的库存",
                        true,
                    )
                    searchBox.input.setText("")
                } else {
                    context.dialog?.dismiss()
                    context.onLocationSelected(location)
                }
            }
    }

}

/*
 * Fetches per-location quantities from the context's stock counter, then rebuilds the location
 * list using the current search text. A null result sets emptyFlag and keeps the previous map. The
 * reload runs either way, and emptyFlag is never reset here.
 */
package app.inventory

import binding.SearchBinding
import com.obvario.wms.pda.data.model.Location
import kotlin.jvm.internal.Ref
import locationpicker.LocationContext

internal class FetchLocationMapTask(
    private val emptyFlag: Ref.BooleanRef,
    private val locationMap: Ref.ObjectRef<Map<Long, Int>>,
    private val filterState: Ref.ObjectRef<List<Location>>,
    private val context: LocationContext,
    private val searchBox: SearchBinding,
    private val sorter: ShelveBinding,
    private val selectedKeys: Set<*>,
) {
    suspend fun runWith(
    ) {
        context.stockCounter.getQuantityByLocation()
            ?.also { locationMap.element = it }
            ?: run { emptyFlag.element = true }
        // In this call the location list comes first and the quantity map second.
        LocationContext.reloadLocations(
            filterState,
            locationMap,
            sorter,
            searchBox,
            selectedKeys,
            emptyFlag,
            searchBox.input.text?.toString().orEmpty(),
        )
    }

}

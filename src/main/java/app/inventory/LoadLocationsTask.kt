/*
 * Loads locations from LocationCache with false, stores them in the shared ref and rebuilds the
 * list for an empty query. Any failure other than cancellation shows an error message in the
 * activity, and a failed load leaves the shared list as it was.
 */
package app.inventory

import binding.SearchBinding
import com.obvario.wms.pda.data.model.Location
import kotlin.jvm.internal.Ref
import locationpicker.LocationContext
import app.location.LocationCache
import kotlin.coroutines.cancellation.CancellationException
import ui.showMessage

internal class LoadLocationsTask(
    private val emptyFlag: Ref.BooleanRef,
    private val locations: Ref.ObjectRef<List<Location>>,
    private val filterState: Ref.ObjectRef<Map<Long, Int>>,
    private val context: LocationContext,
    private val searchBox: SearchBinding,
    private val sorter: ShelveBinding,
    private val selectedKeys: Set<*>,
) {
    suspend fun runWith(
    ) {
        try {
            val locationList = LocationCache.loadSafeItems(false)
            locations.element = locationList
            // The search box text is ignored here, and the list is rebuilt for an empty query.
            LocationContext.reloadLocations(
                locations,
                filterState,
                sorter,
                searchBox,
                selectedKeys,
                emptyFlag,
                "",
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine is not reported as a failed load.
            throw e
        } catch (e: Exception) {
            showMessage(
                context.activity,
                "拉取储位失败：${e.message}",
                true,
            )
        }
    }

}

/*
 * Reloads locations from LocationCache with true, stores them in the shared ref and rebuilds the
 * list with the current search text. It then confirms with the new count, and a failure shows an
 * error instead. As a SuspendBlock it is started through run, which ignores its scope and
 * delegates to runWith.
 */
package app.inventory

import binding.SearchBinding
import com.obvario.wms.pda.data.model.Location
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import locationpicker.LocationContext
import app.location.LocationCache
import ui.showMessage

internal class RefreshLocationsTask(
    private val emptyFlag: Ref.BooleanRef,
    private val locations: Ref.ObjectRef<List<Location>>,
    private val filterState: Ref.ObjectRef<Map<Long, Int>>,
    private val context: LocationContext,
    private val searchBox: SearchBinding,
    private val sorter: ShelveBinding,
    private val selectedKeys: Set<*>,
) : SuspendBlock() {
    /** Java 以协程代码块启动时用（continuation 不用）。 */
    constructor(
        emptyFlag: Ref.BooleanRef,
        locations: Ref.ObjectRef<List<Location>>,
        filterState: Ref.ObjectRef<Map<Long, Int>>,
        context: LocationContext,
        searchBox: SearchBinding,
        sorter: ShelveBinding,
        selectedKeys: Set<*>,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    ) : this(emptyFlag, locations, filterState, context, searchBox, sorter, selectedKeys)

    override suspend fun run(scope: CoroutineScope) = runWith()

    suspend fun runWith(
    ) {
        try {
            // LoadLocationsTask passes false, while this passes true. The result replaces the
            // shared list before the reload.
            val locationList = LocationCache.loadSafeItems(true)
            locations.element = locationList
            LocationContext.reloadLocations(
                locations,
                filterState,
                sorter,
                searchBox,
                selectedKeys,
                emptyFlag,
                searchBox.input.text?.toString().orEmpty(),
            )
            // The count is read from the ref after reloadLocations has run. The message is shown
            // with false, where the failure messages pass true.
            showMessage(
                context.activity,
                "储位列表已更新（${locations.element.size} 个）",
                false,
            )
        } catch (e: Exception) {
            showMessage(
                context.activity,
                "拉取储位失败：${e.message}",
                true,
            )
        }
    }

}

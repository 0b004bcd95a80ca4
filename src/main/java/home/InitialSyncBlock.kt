/*
 * Suspend block whose run awaits the activity's ensureLocationsLoaded. The second constructor
 * argument is ignored.
 */
package home

import app.inventory.SuspendBlock
import com.obvario.wms.pda.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope

/** 进入首页后预加载库位缓存（失败忽略，用到时再加载）。 */
class InitialSyncBlock(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) = activity.ensureLocationsLoaded()
}

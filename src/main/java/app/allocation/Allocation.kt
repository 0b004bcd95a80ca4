package app.allocation

import androidx.appcompat.app.AppCompatActivity
import app.location.SpecStockCounter
import com.obvario.wms.pda.data.model.Location
import dialog.InventoryScreen

/** 储位选择弹窗（即 [InventoryScreen]，旧拣货流程用这个名字）。 */
class Allocation(
    activity: AppCompatActivity,
    counter: SpecStockCounter?,
    onPick: (Location) -> Unit,
) : InventoryScreen(activity, counter, onPick)

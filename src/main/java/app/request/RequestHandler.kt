package app.request

import androidx.appcompat.app.AppCompatActivity
import app.location.SpecStockCounter
import com.obvario.wms.pda.data.model.Location
import dialog.InventoryScreen

/** 储位选择弹窗（即 [InventoryScreen]，上架、移库页用这个名字）。 */
class RequestHandler(
    activity: AppCompatActivity,
    counter: SpecStockCounter?,
    onPick: (Location) -> Unit,
) : InventoryScreen(activity, counter, onPick)

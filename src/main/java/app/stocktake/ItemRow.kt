package app.stocktake

import android.widget.EditText
import com.obvario.wms.pda.data.model.StocktakeItem

/** 录入实盘数量弹窗里的一行：已有条目（item 非空）或系统批次（item 为空）。 */
class ItemRow(
    val item: StocktakeItem?,
    val specId: Long,
    val locationId: Long,
    val productionDate: String?,
    val expiryDate: String?,
    val input: EditText
)

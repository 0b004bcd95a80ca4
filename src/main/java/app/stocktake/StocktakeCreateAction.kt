/*
 * Runs one of three actions on the stocktake list screen, chosen by kind.
 */
package app.stocktake

import app.ui.action.ClickActionListener
import com.obvario.wms.pda.ui.stocktake.StocktakeActivity

/** kind 0 新建盘点单（带加载提示）；1 先弹确认（ClickActionListener 11）；其他关闭页面。 */
class StocktakeCreateAction(private val activity: StocktakeActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // CreateStocktakeOrder runs inside the block passed to runWithLoading.
            0 -> activity.runWithLoading(true, "正在创建盘点单…") { CreateStocktakeOrder(activity)() }
            1 -> ClickActionListener(11, activity).onClick(null)
            else -> activity.finish()
        }
    }
}

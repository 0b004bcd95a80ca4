/*
 * Posts the stocktake through StocktakePoster with an empty reason while a loading message shows.
 */
package app.stocktake

import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity

/** 无差异时确认「完成盘点」：原因留空直接过账。kind 只有 0。 */
class StocktakeCompleteAction(private val activity: StocktakeDetailActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.runWithLoading(true, "正在过账…") { with(StocktakePoster(activity, "")) { invoke() } }
    }
}

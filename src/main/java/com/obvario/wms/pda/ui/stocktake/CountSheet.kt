/*
 * Opens the sheet for one stocktake item by calling MultiClickListener with code 7 and the item;
 * onClick gets null because no view fires it.
 */
package com.obvario.wms.pda.ui.stocktake

import app.ai.MultiClickListener
import com.obvario.wms.pda.data.model.StocktakeItem

/** 条目卡片点开的「改数量 / 删除条目」弹窗（MultiClickListener 7）。 */
class CountSheet(private val activity: StocktakeDetailActivity, private val item: StocktakeItem) {
    fun show() = MultiClickListener(activity, 7, item).onClick(null)
}

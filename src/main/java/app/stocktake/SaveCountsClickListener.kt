/*
 * Checks every filled-in count row before it closes the dialog and saves through CountSaver.
 */
package app.stocktake

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.util.toast
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity

/** 录入实盘数量弹窗的「保存」：逐行校验（留空 = 不盘），通过后关窗并保存。 */
class SaveCountsClickListener(
    private val activity: StocktakeDetailActivity,
    private val rows: ArrayList<ItemRow>,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        for (row in rows) {
            val text = row.input.text?.toString()?.trim().orEmpty()
            if (text.isEmpty()) continue
            val qty = text.toIntOrNull()
            // Examples: "abc", "1.5" or an out-of-range number give null, and "-3" gives -3. The
            // first bad row stops the loop with the dialog still open.
            if (qty == null || qty < 0) {
                activity.toast(if (qty == null) "请输入有效数字" else "数量不能为负数")
                row.input.requestFocus()
                return
            }
        }
        // The dialog is dismissed only after every row passes, so a rejected input stays editable.
        dialog.dismiss()
        activity.runWithLoading(true, "正在保存…") { with(CountSaver(rows, activity)) { invoke() } }
    }
}

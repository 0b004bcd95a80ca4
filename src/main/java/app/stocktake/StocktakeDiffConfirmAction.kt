/*
 * Checks the difference reason in the posting dialog. Once a reason is given, it posts the
 * stocktake with that reason.
 */
package app.stocktake

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.binding.DialogStocktakeDiffConfirmBinding
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity

/** 差异过账弹窗的「确认过账」：原因必填，填了才关窗过账。kind 只有 0。 */
class StocktakeDiffConfirmAction(
    private val binding: DialogStocktakeDiffConfirmBinding,
    private val dialog: AlertDialog,
    private val activity: StocktakeDetailActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Trimming makes a reason of only whitespace count as empty.
        val reason = binding.reasonInput.text?.toString()?.trim().orEmpty()
        if (reason.isEmpty()) {
            binding.reasonLayout.error = "请填写差异原因"
            return
        }
        // Clears any error left from an earlier empty attempt before the dialog closes.
        binding.reasonLayout.error = null
        dialog.dismiss()
        // The trimmed reason is what StocktakePoster receives.
        activity.runWithLoading(true, "正在过账…") { with(StocktakePoster(activity, reason)) { invoke() } }
    }
}

package app.binding

import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** 差异过账弹窗（R.layout.dialog_stocktake_diff_confirm）的视图绑定；kind 只有 4。 */
class DialogStocktakeDiffConfirmBinding(
    @JvmField val root: LinearLayout,
    @JvmField val reasonInput: TextInputEditText,
    @JvmField val reasonLayout: TextInputLayout,
    @JvmField val summaryView: TextView,
    @JvmField val kind: Int
)

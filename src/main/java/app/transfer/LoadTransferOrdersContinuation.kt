/*
 * Loads all transfer orders, stores them on the activity and rebuilds the list with one inflated
 * row per order. Each row shows the reference number, the creation time and execution time, an
 * optional reason and a colored status badge, and opens the order when tapped.
 * LoadTransferOrdersContinuation wraps this as the suspend block the caller runs.
 */
package app.transfer

import android.content.res.ColorStateList
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.request.ApiClient
import app.request.ApiRequest
import app.util.DateFormatter
import app.util.isVisible
import com.obvario.wms.pda.R
import com.obvario.wms.pda.ui.transfer.InventoryTransferActivity
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun loadTransferOrders(activity: InventoryTransferActivity) {
    val orders = ApiRequest.requestWithAuth { ApiClient.api().fetchTransfers() }
    activity.orders = orders
    activity.binding.tvCount.text = "共 ${activity.orders.size} 张"
    activity.binding.tvEmpty.isVisible = activity.orders.isEmpty()

    // Old rows are cleared first so that repeated loads do not add duplicate rows.
    activity.binding.listContainer.removeAllViews()
    activity.orders.forEach { order ->
        val view = activity.layoutInflater.inflate(R.layout.item_transfer_order, activity.binding.listContainer, false)
        // A missing child view fails with its resource name, like a generated view binding.
        fun requireTextView(id: Int): TextView = ViewBindings.findChildViewById<TextView>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val meta = requireTextView(R.id.tvOrderMeta)
        val reason = requireTextView(R.id.tvReason)
        val title = requireTextView(R.id.tvOrderNo)
        val status = requireTextView(R.id.tvStatus)
        // This cast fails unless the root of the row layout is a LinearLayout.
        val root = view as LinearLayout

        // An order with no reference number falls back to its id, for example "#42".
        title.text = order.referenceNo ?: "#${order.id}"

        meta.text = buildString {
            append("创建于 ").append(DateFormatter.format(order.createdAt))
            // The execution time is shown only for completed orders with a non-blank executedAt,
            // and it is separated by an ideographic space.
            if (order.isCompleted && !order.executedAt.isNullOrBlank()) {
                append("\u3000执行于 ").append(DateFormatter.format(order.executedAt))
            }
        }

        if (!order.reason.isNullOrBlank()) {
            reason.text = "原因：${order.reason}"
            reason.isVisible = true
        } else {
            reason.isVisible = false
        }

        // The status is matched without regard to case, so "draft" shows as 草稿. Any other
        // non-blank status is shown as it is, and a null or blank status shows a dash.
        status.text = when (order.status?.uppercase(Locale.ROOT)) {
            "DRAFT" -> "草稿"
            "COMPLETED" -> "已执行"
            else -> order.status?.takeIf { it.isNotBlank() } ?: "—"
        }

        // Only draft orders get the orange colors, and every other status, including unknown ones,
        // uses green.
        val (textColor, tintColor) = when {
            order.isDraft -> R.color.orange_700 to R.color.orange_50
            else -> R.color.green_700 to R.color.green_50
        }
        status.setTextColor(ContextCompat.getColor(activity, textColor))
        status.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, tintColor))

        root.setOnClickListener {
            activity.open(order.id)
        }
        activity.binding.listContainer.addView(root)
    }
}

/** 交给 runWithLoading 执行的挂起块（Java 端构造时带的续体参数不用）。 */
class LoadTransferOrdersContinuation(private val activity: InventoryTransferActivity) : suspend (CoroutineScope) -> Unit {
    constructor(activity: InventoryTransferActivity, continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = loadTransferOrders(activity)
}

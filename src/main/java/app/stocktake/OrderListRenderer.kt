/*
 * Fetches the user's stocktake orders, stores them on the activity and rebuilds the list from
 * scratch. It sets the count label and empty-state visibility first. It then inflates one row per
 * order with its number, dates, status label and colours, plus a click that opens that order's
 * detail.
 */
package app.stocktake

import android.content.res.ColorStateList
import android.widget.LinearLayout
import android.widget.TextView
import app.request.ApiClient
import app.request.ApiRequest
import app.util.DateFormatter
import app.util.setVisible
import androidx.core.content.ContextCompat
import com.obvario.wms.pda.R
import com.obvario.wms.pda.ui.stocktake.StocktakeActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class OrderListRenderer(private val activity: StocktakeActivity) : suspend (CoroutineScope) -> Unit {
    constructor(activity: StocktakeActivity, continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        activity.orders = ApiRequest.request { ApiClient.stocktakeApi().listMine() }

        activity.binding.tvCount.text = "共 ${activity.orders.size} 张"
        activity.binding.tvEmpty.setVisible(activity.orders.isEmpty())

        // Old rows are cleared first, so calling this again replaces the list instead of appending
        // duplicates.
        activity.binding.llList.removeAllViews()

        activity.orders.forEach { order ->
            val row = activity.layoutInflater.inflate(
                R.layout.item_stocktake_order,
                activity.binding.llList,
                false
            )

            // A missing child view fails with the name of its id
            val tvMeta = row.findViewById<TextView>(R.id.tvMeta)
                ?: throw NullPointerException("Missing required view with ID: " + row.resources.getResourceName(R.id.tvMeta))
            val tvNo = row.findViewById<TextView>(R.id.tvNo)
                ?: throw NullPointerException("Missing required view with ID: " + row.resources.getResourceName(R.id.tvNo))
            val tvStatus = row.findViewById<TextView>(R.id.tvStatus)
                ?: throw NullPointerException("Missing required view with ID: " + row.resources.getResourceName(R.id.tvStatus))
            // This cast requires the root of item_stocktake_order to be a LinearLayout. Any other
            // root type throws a ClassCastException.
            val root = row as LinearLayout

            // Orders without a reference number show their id instead; for example, id 42 displays
            // as "#42".
            tvNo.text = order.referenceNo ?: "#${order.id}"

            val meta = buildString {
                append("创建于 ")
                append(DateFormatter.format(order.createdAt))

                // The posting date is added only when the order is posted and postedAt is
                // non-blank. A posted order without a date shows only its creation time.
                if (order.isPosted && !order.postedAt.isNullOrBlank()) {
                    append("　过账于 ")
                    append(DateFormatter.format(order.postedAt))
                }
            }

            tvMeta.text = meta

            // Matching uses uppercase, so "draft" and "DRAFT" get the same label. Any other
            // non-blank status is shown unchanged, and null or blank shows a dash.
            val statusText = when (order.status?.uppercase()) {
                "DRAFT" -> "草稿"
                "POSTED" -> "已过账"
                else -> order.status?.takeIf { it.isNotBlank() } ?: "—"
            }

            tvStatus.text = statusText

            // Colours depend on isDraft, not on the status string, so every non-draft order,
            // including unknown statuses, gets the posted colours.
            val (fg, bg) = if (order.isDraft) {
                R.color.status_draft_fg to R.color.status_draft_bg
            } else {
                R.color.status_posted_fg to R.color.status_posted_bg
            }

            tvStatus.setTextColor(ContextCompat.getColor(activity, fg))
            tvStatus.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, bg))

            // Each listener captures its own order's id, so a tap opens the row that was tapped.
            root.setOnClickListener {
                activity.openDetail(order.id)
            }

            activity.binding.llList.addView(root)
        }
    }
}

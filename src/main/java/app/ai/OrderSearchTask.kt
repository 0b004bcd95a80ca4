/*
 * Looks up, through the controller's searcher, the order numbers a PendingTask would act on,
 * clears the busy flag, and reports in the panel. Found numbers become a concrete intent parked in
 * controller.pending, keeping the request's source, raw text, forceConfirm and basis. They are
 * listed as pickable with ok null, so nothing runs until the clerk confirms. An empty result shows
 * its title and optional hint. A failure shows its message with the raw query for retry.
 */
package app.ai

import android.view.View
import app.assist.EmptyResult
import app.assist.FailedResult
import app.assist.OrderNosResult
import app.assist.ParsedIntent
import app.assist.PendingTask
import java.util.concurrent.CancellationException

/**
 * 已具备动手条件：诚实展示待确认单号，等店员再点确认。
 */
@Suppress("CanBeVal")
class OrderSearchTask(
    private val controller: AiAssistant,
    private val task: PendingTask,
    private val request: ParsedIntent,
) {
    suspend fun run() {
        val result = try {
            controller.searcher!!.queryOrder(task)
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            // The message names the task verb's label and the exception message, or its class name
            // when the message is null.
            FailedResult("查${task.verb.label}的单失败：${t.message ?: t::class.java.simpleName}")
        }
        controller.busy = false
        // With no panel the result is dropped: busy is already cleared and pending stays unset.
        val view = controller.panel ?: return
        view.binding.loadingView.visibility = View.GONE
        view.setInputBusy(false)
        when (result) {
            is OrderNosResult -> {
                val task1 = task.toIntent(result.orderNos)
                controller.pending =
                    ParsedIntent(
                        task1,
                        request.source,
                        request.raw,
                        request.forceConfirm,
                        request.basis,

                    )
                view.renderReply(
                    ok = null,
                    message = "找到 ${result.orderNos.size} 张：${task.describe()}",
                    details = result.orderNos + listOf("请确认上述单号无误，确认后执行；每一张动手前都会再核一遍状态。"),
                    pickable = true,
                )
            }

            is EmptyResult ->
                view.renderReply(
                    ok = null,
                    message = result.title,
                    details = result.hint?.let { listOf(it) } ?: emptyList(),
                )

            is FailedResult ->
                view.renderReply(
                    ok = false,
                    message = result.message,
                    lastQuery = request.raw,
                )
        }
    }
}

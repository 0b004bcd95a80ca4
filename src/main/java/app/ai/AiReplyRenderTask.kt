/*
 * Runs a ParsedIntent through AiAssistant.execute and clears the controller's busy flag. It then
 * reports the result as a toast on the host activity when isDialog is true, or in the assistant
 * panel otherwise.
 */
package app.ai

import android.view.View
import app.assist.ParsedIntent

@Suppress("CanBeVal")
class AiReplyRenderTask(
    private val controller: AiAssistant,
    private val request: ParsedIntent,
    private val isDialog: Boolean,
) {
    suspend fun run() {
        val result = controller.execute(request)
        controller.busy = false
        if (isDialog) {
            // A success with a non-blank first detail is shown as "message｜detail"; otherwise only
            // the message is shown.
            val detail = result.details.firstOrNull().orEmpty()
            val tipText =
                if (result.success && detail.isNotBlank()) "${result.message}｜$detail" else result.message
            controller.activity!!.showToast(tipText, bottom = false)
        } else {
            controller.panel?.let { panel ->
                panel.binding.loadingView.visibility = View.GONE
                panel.setInputBusy(false)
                panel.renderReply(
                    ok = result.success,
                    message = result.message,
                    details = result.details,
                    lastQuery = if (result.success) null else request.raw,
                )
            }
        }
    }
}

/*
 * Turns a typed query into an assistant intent. UnderstandingService.interpret parses the text,
 * the panel's spinner and input lock are released, and the result is routed by type. OkIntent and
 * NoReply both go to AiAssistant.submit as an LLM-sourced ParsedIntent; NoReply is wrapped as an
 * UnknownIntent of the raw text. UnavailableResult never reaches the controller and is rendered in
 * the panel instead, with sample phrasings.
 */
package app.ai

import android.view.View
import app.assist.NoReply
import app.assist.OkIntent
import app.assist.ParsedIntent
import app.assist.ReplySource
import app.assist.UnavailableResult
import app.assist.UnderstandingService
import app.assist.UnknownIntent
import java.util.concurrent.CancellationException

@Suppress("CanBeVal")
class AiQueryTask(
    private val query: String,
    private val view: AiPanelDialog,
    private val controller: AiAssistant,
) {
    /** InputHandler 用的四参构造（最后一个参数不用） */
    constructor(query: String, view: AiPanelDialog, controller: AiAssistant, unused: Any?) : this(query, view, controller)

    suspend fun run() {
        val result = try {
            UnderstandingService.interpret(query)
        } catch (t: Throwable) {
            // Cancellation is rethrown so the coroutine stops without touching the panel. Any
            // other throwable becomes an UnavailableResult carrying its message, or the exception
            // class name when the message is null.
            if (t is CancellationException) throw t
            UnavailableResult("理解失败：${t.message ?: t::class.java.simpleName}")
        }
        // Released before branching, so every non-cancelled outcome leaves the input usable again.
        view.binding.loadingView.visibility = View.GONE
        view.setInputBusy(false)
        when (result) {
            is OkIntent ->
                controller.submit(
                    ParsedIntent(
                        result.intent,
                        ReplySource.LLM,
                        query,
                        result.forceConfirm,
                        result.basis,
                    ),
                )

            is NoReply ->
                controller.submit(ParsedIntent(UnknownIntent(query), ReplySource.LLM, query))

            is UnavailableResult -> {
                // An empty model name with available set to false marks the model as down in the
                // status line.
                view.updateModelStatus("", false)
                view.renderReply(
                    ok = false,
                    message = result.message,
                    details = listOf(
                        "点面板上的「展开」可以挑一句，填进输入框改成你的单号再发。",
                        "常用的：" +
                            listOf(
                                "收货今天第一单", "上架今天第一个退货入库单",
                                "拣货今天的00001号单", "从A-01储位帮我拣CK20261012001 1个",
                                "下架今天所有待下架的单", "收货今天所有待收货的退货入库单",
                            ).joinToString(" · "),
                    ),
                    lastQuery = query,
                )
            }
        }
    }
}

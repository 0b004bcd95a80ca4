/*
 * Controls the AI assistant for one page. It holds the chat panel, the floating-button positioner,
 * the command waiting for confirmation, and the busy and destroyed flags. showPanel builds the
 * panel once, replays saved chat history, greets the user and starts a model-status check. propose
 * sends each parsed command to one of three places: an order lookup, a confirmation card, or
 * execute. Lookups and executions run as tasks on the app-wide coroutine scope, so their results
 * arrive through those tasks rather than as return values.
 */
package app.ai

import androidx.activity.result.ActivityResultLauncher
import app.assist.ChatHistory
import app.assist.CommandResult
import app.assist.ParsedIntent
import app.assist.PendingTask
import app.assist.ReplySource
import app.assist.Role
import app.assist.WarehouseCommandHandler
import app.inventory.BaseActivity
import com.obvario.wms.pda.WmsApp
import common.Prefs
import kotlinx.coroutines.launch
import util.Closeables
import util.PermissionLauncher

/**
 * AI 助手控制器：每个已登录页面一个，持有悬浮球、面板、待确认指令，
 * 决定一条指令是先确认、先查单，还是直接执行。
 */
class AiAssistant {

    /** 所在页面（Java 侧读 context，Kotlin 侧用 activity） */
    @JvmField
    var context: BaseActivity<*>? = null
    /**
     * This is the Kotlin-side alias of context, so reading or writing either one touches the same
     * field.
     */
    var activity: BaseActivity<*>?
        get() = context
        set(value) {
            context = value
        }

    /**
     * Both the suspend execute and searcher read this field, so it must be assigned first, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var handler: WarehouseCommandHandler

    lateinit var fabPositioner: FabPositioner
    /**
     * This is an alias of fabPositioner. showPanel hides the ball through it when it builds a
     * panel, so the positioner must be set before then.
     */
    var fab: FabPositioner
        get() = fabPositioner
        set(value) {
            fabPositioner = value
        }

    /** 录音权限申请 */
    var asrLauncher: ActivityResultLauncher<String>? = null

    @JvmField
    var panel: AiPanelDialog? = null

    /** 等店员回「确认」的指令 */
    @JvmField
    var pending: ParsedIntent? = null

    /**
     * propose and execute both set this to true right before they launch a task.
     */
    @JvmField
    var busy = false

    /**
     * Once this is true, showPanel returns without showing or building anything. stopped is a
     * read-only view of the same flag.
     */
    @JvmField
    var destroyed = false
    val stopped: Boolean
        get() = destroyed

    @JvmField
    var ballHidden = false

    var onCloseClick: SessionClearAction? = null

    /** 「今天所有待办的单」先查单号 */
    val searcher: WarehouseCommandHandler?
        get() = handler

    /** 打开面板：收起悬浮球，放出历史对话，问好，再查大模型状态。 */
    fun showPanel(existing: AiPanelDialog?) {
        // With no page to attach to, the call does nothing. The same is true after the assistant
        // is destroyed.
        val act = activity ?: return
        if (destroyed) return
        // If a panel was passed in or is already held, it is only re-shown. This keeps the history
        // and greeting from being added a second time.
        val shown = existing ?: panel
        if (shown != null) {
            if (!shown.dialog.isShowing) shown.dialog.show()
            return
        }
        fab.setFabVisible(false)
        // The close action is built on its own so that one instance is both kept in onCloseClick
        // and handed to the panel as its close handler.
        val close = SessionClearAction(this, 5)
        onCloseClick = close
        // 卡片上「取消」调 onCancelPending、「确认执行」调 onConfirmPending（CancelLambda 0 / 1）
        val p = AiPanelDialog(
            act, InputHandler(this, 0), SessionClearAction(this, 1), SessionClearAction(this, 2),
            SessionClearAction(this, 3), SessionClearAction(this, 4), asrLauncher?.let { PermissionLauncher(it) }, close,
        )
        // The panel is stored before it is shown, so a later showPanel call takes the reuse branch
        // instead of building a second panel.
        panel = p
        // Any failure while reading the saved conversation becomes null, and parseHistory receives
        // that null.
        val saved = runCatching { Prefs.sp.getString(Closeables.conversationKey(), null) }.getOrNull()
        // User entries become user bubbles. Every other role becomes a plain reply card with no
        // status, no pick option and no last query.
        for (m in ChatHistory.parseHistory(saved)) {
            if (m.role == Role.USER) p.addUserMessage(m.text)
            else AiPanelDialog.addMessageCard(p, null, m.text, emptyList<String>(), false, null, 0)
        }
        greet(p)
        p.chatListener = RoleTextSender.sendAction
        p.dialog.show()
        // The model-status check starts after the dialog is visible and runs on its own. It
        // receives this assistant, not the panel.
        WmsApp.instance.scope.launch { AiStatusTask(this@AiAssistant).run() }
    }

    /** 本地规则或大模型给出的指令：需要查单的先查，需要确认的先问，其余直接执行。 */
    fun propose(request: ParsedIntent) {
        // Without a panel there is nowhere to show a lookup or a confirmation card, so the command
        // is dropped.
        val p = panel ?: return
        val intent = request.intent
        // A command that still needs its orders found goes to OrderSearchTask first. The panel
        // stays in its loading state while the search runs.
        if (intent is PendingTask) {
            busy = true
            p.setLoading(true)
            p.showStatus("正在查单……")
            WmsApp.instance.scope.launch { OrderSearchTask(this@AiAssistant, intent, request).run() }
            return
        }
        // Confirmation comes before execution whenever the command needs it or the request forces
        // it. The request waits in pending until the user answers on the card.
        if (intent.needsConfirmation() || request.forceConfirm) {
            pending = request
            val lines = ArrayList<String>()
            lines.add("待确认：" + intent.describe())
            // The basis is added as a second card line only when it is not blank.
            request.basis?.takeIf { it.isNotBlank() }?.let { lines.add(it) }
            AiPanelDialog.addMessageCard(p, null, "要执行这条指令吗？", lines, true, null, 0)
            return
        }
        execute(request, request.source)
    }

    fun submit(request: ParsedIntent) = propose(request)

    /** 立即执行；没有面板时结果用 Toast 提示。 */
    fun execute(request: ParsedIntent, source: ReplySource) {
        // The panel may be null here. The task is told so through its third argument, and in that
        // case the results are shown as a Toast.
        val p = panel
        busy = true
        p?.setLoading(true)
        // The status text depends only on the source: CONFIRM shows the executing text, and any
        // other source shows the processing text.
        p?.showStatus(if (source == ReplySource.CONFIRM) "正在执行……" else "正在处理……")
        WmsApp.instance.scope.launch { AiReplyRenderTask(this@AiAssistant, request, p == null).run() }
    }

    /**
     * This suspend overload runs the intent straight on handler. It shows no confirmation and does
     * not touch the busy or loading state.
     */
    suspend fun execute(request: ParsedIntent): CommandResult = handler.execute(request.intent)

    fun cancelPending(request: ParsedIntent) {
        // The check compares identity, so pending is cleared only when it is this exact request.
        // Cancelling an older card keeps a newer pending command.
        if (pending === request) pending = null
        val p = panel ?: return
        // The confirm row is hidden and forgotten so its buttons cannot be pressed again.
        p.confirmRow?.visibility = android.view.View.GONE
        p.confirmRow = null
        AiPanelDialog.addMessageCard(p, null, "已取消", listOf(request.intent.describe()), false, null, 0)
    }

    /** 教程里点的示例：打开面板，填进输入框。 */
    fun fillInput(text: String) {
        // If showPanel returns early and no panel is held, the ?. call skips the fill.
        showPanel(null)
        panel?.setInputText(text)
    }

    companion object {
        /** 打开面板并交回它（挂起形式，供 ResumeContinuation 调用） */
        @JvmStatic
        suspend fun awaitPanel(owner: AiAssistant, panel: AiPanelDialog?): AiPanelDialog? {
            // This returns owner.panel rather than the argument. If a panel was passed in but
            // never stored, the result is whatever the field holds, which may be null.
            owner.showPanel(panel)
            return owner.panel
        }

        @JvmStatic
        fun greet(panel: AiPanelDialog) {
            AiPanelDialog.addMessageCard(
                panel, null, "你好，我是 AI 助手",
                listOf("直接说要做什么，比如「收货今天第一单」「打开盘点」。", "说「帮助」看更多说法。"),
                false, null, 0,
            )
        }
    }
}

/** 面板上加一张回复卡片（Kotlin 侧带名参数调用）。 */
fun AiPanelDialog.renderReply(
    ok: Boolean?,
    message: String,
    details: List<String> = emptyList(),
    pickable: Boolean = false,
    lastQuery: String? = null,
) = AiPanelDialog.addMessageCard(this, ok, message, details, pickable, lastQuery, 0)

/**
 * A null model name is shown as an empty string.
 */
fun AiPanelDialog.updateModelStatus(model: String?, available: Boolean) = showModelStatus(model ?: "", available)

/** 页面上弹一条 Toast；bottom 为 false 时居中。 */
fun android.app.Activity.showToast(text: String, bottom: Boolean) {
    val toast = android.widget.Toast.makeText(this, text, android.widget.Toast.LENGTH_SHORT)
    // When bottom is true, the Toast keeps its default position.
    if (!bottom) toast.setGravity(android.view.Gravity.CENTER, 0, 0)
    toast.show()
}

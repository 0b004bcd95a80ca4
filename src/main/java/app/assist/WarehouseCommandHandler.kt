/*
 * Turns an understood assist intent into order API calls or page navigation and always answers
 * with a CommandResult (ok flag, headline, detail lines). `execute` dispatches each intent.
 * Order-number intents go through `processBatch`, which runs one step function per number: `pack`,
 * `receive`, `revertPick`, `ship` or `unshelve`. Each step follows the same order: a
 * `CommandHistory.turnInBox` repeat check, a lookup through `runQuery`, a status gate, the change
 * through `ApiRequest.request`, then recording and logging. Described tasks are first resolved to
 * order numbers by `queryOrder` and then fed back through `execute`. Page intents call the
 * injected navigator, and `progressReporter` only hears about multi-order batches.
 */
package app.assist

import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.data.model.ReceivingOrder
import app.request.ApiException
import app.request.ApiRequest
import app.assist.OrderRequest as OrderApi

/**
 * The warehouse skill side of assisted input.  Given what the parser understood,
 * it calls the order APIs or opens a page, and returns a one-line summary plus
 * detail lines the result sheet can show one by one.
 */
class WarehouseCommandHandler(
    private val navigator: (Page2, AiPrefill?) -> Any?,
    private val progressReporter: (String) -> Any?,
) {
    /**
     * One lookup helper per handler, used only by queryOrder to turn verb, day and order type into
     * a QueryOutcome.
     */
    private val orderLookup = OrderSearchCoroutine()

    /** All reads go through here; a failure is rethrown naming what was being looked up. */
    suspend fun runQuery(target: String, call: suspend () -> Any?): Any? {
        // The block runs inline and its value is returned unchanged, so callers cast it to the
        // order type they expect.
        try {
            return call()
        } catch (e: Exception) {
            // Every exception type is wrapped, so processBatch can recognise any lookup failure by
            // OrderQueryException alone; with no message, the class name is shown, e.g.
            // "查询出库单失败：NullPointerException".
            throw OrderQueryException("查询${target}失败：${e.message ?: e::class.java.simpleName}", e)
        }
    }

    // ── Multi-order commands ──

    /** Runs the action once per distinct order number and sums up how many succeeded. */
    suspend fun processBatch(
        action: String,
        orderNos: List<*>,
        run: suspend (String) -> CommandResult,
    ): CommandResult {
        // Duplicates are dropped before counting, keeping first-occurrence order: ["A","A","B"]
        // becomes ["A","B"] and the total is 2.
        val orderNos = orderNos.distinct().map { it as String }
        // An empty list returns at once, without running a step or reporting progress.
        if (orderNos.isEmpty()) return CommandResult(false, "没有识别到单号", emptyList())

        val lines = ArrayList<String>()
        var ok = 0
        // Orders run one after another, each step awaited before the next starts.
        orderNos.forEachIndexed { i, no ->
            if (orderNos.size > 1) progressReporter("正在$action ${i + 1}/${orderNos.size}：$no")
            // Only OrderQueryException is turned into a per-order failure here; any other
            // exception thrown by run leaves processBatch and ends the whole batch.
            val result = try {
                run(no)
            } catch (e: OrderQueryException) {
                // A failed lookup fails this order only; the batch goes on and is summed up.
                CommandResult(false, "$no 查询失败", listOf("$no：${e.message}"))
            }
            // Steps report their own refusals and API failures as results with ok false rather
            // than throwing, so they count as failures here.
            if (result.ok) ok++
            lines.add(result.lines.firstOrNull() ?: result.title)
        }

        val total = orderNos.size
        // Three outcomes: all succeeded, none succeeded, or mixed. With 3 orders and 2 successes
        // the headline is "成功 2 张，失败 1 张" and ok stays false.
        return when {
            ok == total -> CommandResult(true, "已$action $ok 张单据", limitList(lines))
            ok == 0 -> CommandResult(false, "$total 张单据都没有${action}成功", limitList(lines))
            else -> CommandResult(false, "成功 $ok 张，失败 ${total - ok} 张", limitList(lines))
        }
    }

    /** Caps the detail at 30 lines, plus one line telling how many were left out. */
    private fun limitList(lines: List<String>): List<String> {
        // Each order adds exactly one line, so this caps the detail at 30 orders.
        val shown = 30
        return if (lines.size > shown) {
            // With 45 lines the result has 31: the first 30 plus "…还有 15 条，见单据列表".
            lines.take(shown) + "…还有 ${lines.size - shown} 条，见单据列表"
        } else {
            // At 30 lines or fewer the list is returned as it is.
            lines
        }
    }

    /** Pack. Only non-defective outbound orders in UNSHELVING status can be packed. */
    private suspend fun pack(orderNo: String): CommandResult {
        // This key is shared by the repeat check, recordTimestamp and logAction, so it must stay
        // identical in all three.
        val SPK = "pack"

        // A true answer stops the step before any lookup or API call; only a successful pack
        // records the timestamp below.
        if (CommandHistory.turnInBox(SPK, orderNo)) {
            return CommandResult(false, "重复指令已忽略", listOf("$orderNo 刚刚已经执行过打包"))
        }
        // A null lookup result becomes a "not found" result, while a thrown lookup error
        // propagates as OrderQueryException to processBatch.
        val order = runQuery("出库单") { OrderApi.findOutbound(orderNo) } as OutboundOrder?
            ?: return CommandResult(false, "未找到出库单", listOf("$orderNo：没有这张出库单，请核对单号"))

        // The defective check comes first, so a defective order gets this reason even when it is
        // in UNSHELVING status.
        if (order.isDefective) {
            return CommandResult(false, "打包被拒绝",
                listOf("$orderNo：残次品单没有打包环节，下架后直接就完结了"))
        }
        // Status is compared ignoring case, so "unshelving" also passes.
        if (!order.status.equals("UNSHELVING", ignoreCase = true)) {
            return CommandResult(false, "打包被拒绝",
                listOf("$orderNo：仅${outboundStatusText("UNSHELVING")}的订单可以打包，当前：${outboundStatusText(order.status)}"))
        }

        return try {
            // Any exception from the request, including a failed cast, lands in the catch below,
            // and then nothing is recorded or logged.
            val packed = ApiRequest.request { OrderApi.pack(order) } as OutboundOrder
            // The timestamp uses the number as typed, while the log uses the order number returned
            // by the lookup.
            CommandHistory.recordTimestamp(SPK, orderNo)
            CommandHistory.logAction(SPK, order.orderNo, "AI")
            // The status line shows the status of the order returned by the pack call, not the one
            // read before it.
            CommandResult(true, "$orderNo 已打包", listOf("✓ 出库单 ${order.orderNo}", "状态：${outboundStatusText(packed.status)}"))
        } catch (e: Exception) {
            CommandResult(false, "$orderNo 打包失败", listOf(e.message ?: e::class.java.simpleName))
        }
    }

    /** Receive. Only inbound orders still in INITIAL status can be received. */
    private suspend fun receive(orderNo: String): CommandResult {
        // Key for the repeat check, timestamp and log of receiving.
        val SPK = "receive"

        // Same repeat rule as pack: a true answer skips the lookup and the API call.
        if (CommandHistory.turnInBox(SPK, orderNo)) {
            return CommandResult(false, "重复指令已忽略", listOf("$orderNo 刚刚已经执行过收货"))
        }
        // A null lookup result means no inbound order has this number.
        val receiving = runQuery("入库单") { OrderApi.findReceiving(orderNo) } as ReceivingOrder?
            ?: return CommandResult(false, "未找到入库单", listOf("$orderNo：没有这张入库单，请核对单号"))

        // Only INITIAL passes, compared ignoring case; any other status is read back through
        // receivingStatusText.
        if (!receiving.status.equals("INITIAL", ignoreCase = true)) {
            return CommandResult(false, "收货被拒绝",
                listOf("$orderNo：仅初始状态的订单可以收货，当前：${receivingStatusText(receiving.status)}"))
        }

        return try {
            // Failures here become a per-order failure line that starts with the order number.
            val updated = ApiRequest.request { OrderApi.receive(receiving) } as ReceivingOrder
            CommandHistory.recordTimestamp(SPK, orderNo)
            CommandHistory.logAction(SPK, receiving.orderNo, "AI")
            // Item and piece counts come from the order read before the call; only the status line
            // uses the updated order.
            CommandResult(true, "$orderNo 已收货", listOf(
                "✓ ${receiving.orderNo}　${receivingTypeText(receiving.orderType)}　${receiving.safeItems.size} 项 / ${receiving.totalQuantity} 件",
                "状态：${receivingStatusText(updated.status)}　下一步可以去「上架」",
            ))
        } catch (e: Exception) {
            CommandResult(false, "$orderNo 收货失败", listOf("$orderNo：${e.message ?: e::class.java.simpleName}"))
        }
    }

    /** Revert pick: only allowed while the order is in PICKING status. */
    private suspend fun revertPick(orderNo: String): CommandResult {
        // Key for the repeat check, timestamp and log of revert pick.
        val SPK = "revertPick"

        if (CommandHistory.turnInBox(SPK, orderNo)) {
            return CommandResult(false, "重复指令已忽略", listOf("$orderNo 刚刚已经执行过退回重拣"))
        }
        val order = runQuery("出库单") { OrderApi.findOutbound(orderNo) } as OutboundOrder?
            ?: return CommandResult(false, "未找到出库单", listOf("$orderNo：没有这张出库单，请核对单号"))

        // Revert pick and unshelve share the same PICKING gate.
        if (!order.status.equals("PICKING", ignoreCase = true)) {
            return CommandResult(false, "退回重拣被拒绝",
                listOf("$orderNo：仅${outboundStatusText("PICKING")}的订单可以退回重拣，当前：${outboundStatusText(order.status)}"))
        }

        return try {
            // The returned order supplies the status shown in the detail.
            val reverted = ApiRequest.request { OrderApi.revertPick(order) } as OutboundOrder
            CommandHistory.recordTimestamp(SPK, orderNo)
            CommandHistory.logAction(SPK, order.orderNo, "AI")
            CommandResult(true, "$orderNo 已退回重拣", listOf(
                "✓ 出库单 ${order.orderNo}　拣货记录已清空",
                "状态：${outboundStatusText(reverted.status)}",
            ))
        } catch (e: Exception) {
            CommandResult(false, "$orderNo 退回重拣失败", listOf(e.message ?: e::class.java.simpleName))
        }
    }

    /**
     * Load and ship.  Only orders in PACKING status can be shipped; the plate
     * number and remark are optional and only read back when not blank.
     */
    private suspend fun ship(orderNo: String, plateNo: String?, remark: String?): CommandResult {
        // Key for the repeat check, timestamp and log of shipping.
        val SPK = "ship"

        if (CommandHistory.turnInBox(SPK, orderNo)) {
            return CommandResult(false, "重复指令已忽略", listOf("$orderNo 刚刚已经执行过装车发货"))
        }
        val order = runQuery("出库单") { OrderApi.findOutbound(orderNo) } as OutboundOrder?
            ?: return CommandResult(false, "未找到出库单", listOf("$orderNo：没有这张出库单，请核对单号"))

        // Only PACKING passes, compared ignoring case.
        if (!order.status.equals("PACKING", ignoreCase = true)) {
            return CommandResult(false, "装车发货被拒绝",
                listOf("$orderNo：仅${outboundStatusText("PACKING")}的订单可以装车发货，当前：${outboundStatusText(order.status)}"))
        }

        return try {
            // Plate number and remark reach the API untrimmed; they are trimmed only for the
            // readback.
            val shipped = ApiRequest.request { OrderApi.ship(order, plateNo, remark) } as OutboundOrder
            CommandHistory.recordTimestamp(SPK, orderNo)
            CommandHistory.logAction(SPK, order.orderNo, "AI")
            CommandResult(true, "$orderNo 已装车发货", listOf(
                "✓ 出库单 ${order.orderNo}" +
                    (plateNo?.trim()?.takeIf { it.isNotBlank() }?.let { "　车牌 $it" } ?: "") +
                    (remark?.trim()?.takeIf { it.isNotBlank() }?.let { "　备注 $it" } ?: ""),
                "状态：${outboundStatusText(shipped.status)}",
            ))
        } catch (e: Exception) {
            CommandResult(false, "$orderNo 装车发货失败", listOf(e.message ?: e::class.java.simpleName))
        }
    }

    /**
     * Unshelve.  Only orders in PICKING status can be taken off the rack; a
     * defective order is complete once unshelved.
     */
    private suspend fun unshelve(orderNo: String): CommandResult {
        // Key for the repeat check, timestamp and log of unshelving.
        val SPK = "unshelve"

        if (CommandHistory.turnInBox(SPK, orderNo)) {
            return CommandResult(false, "重复指令已忽略", listOf("$orderNo 刚刚已经执行过下架"))
        }
        val order = runQuery("出库单") { OrderApi.findOutbound(orderNo) } as OutboundOrder?
            ?: return CommandResult(false, "未找到出库单", listOf("$orderNo：没有这张出库单，请核对单号"))

        // Only PICKING passes, the same gate as revert pick.
        if (!order.status.equals("PICKING", ignoreCase = true)) {
            return CommandResult(false, "下架被拒绝",
                listOf("$orderNo：仅${outboundStatusText("PICKING")}的订单可以下架，当前：${outboundStatusText(order.status)}"))
        }

        return try {
            val unshelved = ApiRequest.request { OrderApi.unshelve(order) } as OutboundOrder
            CommandHistory.recordTimestamp(SPK, orderNo)
            CommandHistory.logAction(SPK, order.orderNo, "AI")
            // The suffix depends on isDefective from the order read before the call.
            CommandResult(true, "$orderNo 已下架", listOf(
                "✓ 出库单 ${order.orderNo}　${order.safeItems.size} 项 / ${order.totalQuantity} 件",
                "状态：${outboundStatusText(unshelved.status)}" +
                    if (order.isDefective) "（残次品单下架即完结，没有打包与装车环节）" else "",
            ))
        } catch (e: Exception) {
            CommandResult(false, "$orderNo 下架失败", listOf(e.message ?: e::class.java.simpleName))
        }
    }

    // ── Resolve descriptions to orders ──

    /**
     * Resolve a description to the order numbers it stands for.  A condition that
     * cannot be applied refuses the whole query rather than widening it.
     */
    suspend fun queryOrder(description: PendingTask): QueryOutcome {
        // Any non-blank condition that could not be mapped refuses the query before orderLookup is
        // called.
        if (!description.unmappedCondition.isNullOrBlank()) {
            return QueryOutcome.GiveUp("这句话里有一项条件我处理不了：「${description.unmappedCondition}」。" +
                "为避免把范围放大，这次没有执行。请换个说法，或直接说单号。")
        }

        return try {
            // The verb, day and order type are passed on, and orderLookup's QueryOutcome is
            // returned unchanged.
            orderLookup.find(description.verb, description.day, description.orderType)
        } catch (e: ApiException) {
            // ApiException is caught first so that its reason is shown instead of the raw message.
            QueryOutcome.GiveUp("查${description.verb.label}的单失败：${e.reason}")
        } catch (e: Exception) {
            QueryOutcome.GiveUp("查${description.verb.label}的单失败：${e.message ?: e::class.java.simpleName}")
        }
    }

    /** Runs a described command on the orders it resolved to, or reads back why it did not. */
    private suspend fun resolveAndRun(description: PendingTask): CommandResult =
        when (val outcome = queryOrder(description)) {
            is QueryOutcome.Resolved -> execute(description.toCommand(outcome.orderNos))
            is QueryOutcome.NothingMatched ->
                CommandResult(true, outcome.headline, outcome.hint?.let { listOf(it) } ?: emptyList())
            is QueryOutcome.GiveUp -> CommandResult(false, outcome.reason, emptyList())
            else -> CommandResult(false, "查单失败", emptyList())
        }

    // ── Execution helpers ──

    /** 同 resolveAndRun：按条件查出单号后执行 */
    suspend fun resolveIntent(description: PendingTask): CommandResult = resolveAndRun(description)

    /**
     * These static forms reach the private steps for a single order number, bypassing processBatch
     * and so its per-order catch of OrderQueryException and its summary.
     */
    companion object {
        /** 按单号执行一步（静态形式，供旧的挂起帧调用） */
        @JvmStatic
        suspend fun pack(handler: WarehouseCommandHandler, orderNo: String): CommandResult = handler.pack(orderNo)

        @JvmStatic
        suspend fun receive(handler: WarehouseCommandHandler, orderNo: String): CommandResult = handler.receive(orderNo)

        @JvmStatic
        suspend fun revertPick(handler: WarehouseCommandHandler, orderNo: String): CommandResult = handler.revertPick(orderNo)
    }

    /** Carries out one understood intent. */
    suspend fun execute(intent: AssistIntent): CommandResult = when (intent) {
        is OpenPageIntent -> onSkipPrefix(intent.page, null, intent.heardAs)
        is PickIntent -> onSkipPrefix(
            Page2.PICK,
            AiPrefill(intent.orderNo, intent.locationCode, intent.productRef, intent.quantity),
            null,
        )
        is ShelveIntent -> onSkipPrefix(
            Page2.SHELVE,
            AiPrefill(intent.orderNo, intent.locationCode, null as String?, intent.quantity),
            null,
        )
        is ReceiveIntent -> processBatch("收货", intent.orderNos) { receive(it) }
        is RevertPickIntent -> processBatch("退回重拣", intent.orderNos) { revertPick(it) }
        is UnshelveIntent -> processBatch("下架", intent.orderNos) { unshelve(it) }
        is PackIntent -> processBatch("打包", intent.orderNos) { pack(it) }
        is ShipIntent -> processBatch("装车发货", intent.orderNos) { ship(it, intent.plateNo, intent.remark) }
        is PendingTask -> resolveAndRun(intent)
        is HelpIntent -> CommandResult(true, "可以这样说", helpLines())
        is ReplyIntent -> CommandResult(true, intent.text, emptyList())
        is UnknownIntent -> CommandResult(
            false,
            intent.message ?: "没听懂这句话",
            if (intent.message == null) helpLines() else emptyList(),
        )
        else -> CommandResult(false, "没听懂这句话", helpLines())
    }

    /** Example phrasings shown when asked for help or when nothing was understood. */
    private fun helpLines(): List<String> = listOf(
        "点面板上的「展开」可以挑一句，填进输入框改成你的单号再发。",
        "常用的：" + listOf(
            "收货今天第一单",
            "上架今天第一个退货入库单",
            "拣货今天的00001号单",
            "从A-01储位帮我拣CK20261012001 1个",
            "下架今天所有待下架的单",
            "收货今天所有待收货的退货入库单",
        ).joinToString(" · "),
    )

    // ── Pages ──

    /** Open a page, optionally prefilled, and read back what was opened. */
    fun onSkipPrefix(
        page: Page2,
        prefill: AiPrefill?,
        heardAs: String? = null,
    ): CommandResult {
        // Logged for audit before the page is opened.
        CommandHistory.logAction("open_page", "${page.name}${if (prefill == null) "" else "@${prefill.orderNo}"}", "TEMPLATE")
        // The open_page entry is logged before this block, so it is written even when navigation
        // throws.
        return try {
            // The navigator's return value is ignored; only a thrown exception turns the result
            // into a failure.
            navigator.invoke(page, prefill)
            val shown = page.title
            // The misheard phrase is shown only when it is non-blank and differs from the page
            // title.
            val title = if (heardAs.isNullOrBlank() || heardAs == shown) {
                "打开「$shown」"
            } else {
                "打开「$shown」（听成「$heardAs」）"
            }
            // One detail line is added only when the page opens with a prefill.
            CommandResult(true, title, if (prefill == null) emptyList() else listOf(describeTask(prefill)))
        } catch (e: Exception) {
            CommandResult(false, "打不开「${page.title}」", listOf(e.message ?: e::class.java.simpleName))
        }
    }

    /**
     * Only non-null fields are listed, joined with "，": order "A1" with quantity 2 gives "单号 A1，数量
     * 2".
     */
    private fun describeTask(prefill: AiPrefill): String = buildList {
        add("单号 ${prefill.orderNo}")
        prefill.locationCode?.let { add("储位 $it") }
        prefill.productRef?.let { add("商品 $it") }
        prefill.quantity?.let { add("数量 $it") }
    }.joinToString("，")
}

/*
 * Holds the result and alias types shared by assistant commands. CommandResult carries one
 * executed command's outcome and exposes it under two sets of names. An order lookup ends in one
 * of three cases: numbers found, nothing matched, or gave up. These cases are declared as two
 * nested sealed hierarchies, so each AssistResult case is also the matching QueryOutcome case. The
 * typealiases and label functions give other names to existing types and status mappings.
 */
package app.assist

import app.request.ApiException
import app.util.outboundStatusLabel
import util.CoroutineUtils

/** 执行一条指令的结果：ok / title / lines（面板读作 success / message / details）。 */
class CommandResult(val ok: Boolean, val title: String, val lines: List<String>) {
    /**
     * These getters are read-only views of the same three constructor values, so the two names can
     * never disagree.
     */
    val success: Boolean get() = ok
    val message: String get() = title
    val details: List<String> get() = lines
}

/** 按条件查单的结果（WarehouseCommandHandler 的叫法）。 */
sealed interface QueryOutcome : QueryResult {
    /**
     * Each case is open so that the AssistResult cases below can extend it. A match on
     * QueryOutcome therefore also catches AssistResult values.
     */
    open class Resolved(orderNos: List<String>) : OrderNosResult(orderNos), QueryOutcome
    open class NothingMatched(val headline: String, hint: String?) : EmptyResult(headline, hint), QueryOutcome
    open class GiveUp(val reason: String) : FailedResult(reason), QueryOutcome
}

/** 按条件查单的结果（PendingOrderLoader 的叫法）。 */
sealed interface AssistResult : QueryOutcome {
    /**
     * The constructor arguments are passed straight up, so an OrderNos is also a Resolved holding
     * the same list.
     */
    class OrderNos(orderNos: List<String>) : QueryOutcome.Resolved(orderNos), AssistResult
    class Empty(headline: String, hint: String?) : QueryOutcome.NothingMatched(headline, hint), AssistResult
    class Failed(reason: String) : QueryOutcome.GiveUp(reason), AssistResult
}

typealias OrderSearchResult = QueryOutcome
typealias MissingReferenceReply = QueryOutcome.GiveUp
typealias AssistIntent = Intent2
typealias ReplyIntent = AnswerIntent
typealias CommandHistory = WmsHelper
typealias Understanding = IntentResult
typealias ErrorReply = UnavailableResult
typealias Clarification = UnknownIntent
typealias AnswerText = AnswerIntent
typealias ResolvedDate = RewrittenResult

/** 大模型没给出可用的指令。 */
object NoReply : IntentResult

/** 查单失败（带上查的是什么）。 */
class OrderQueryException(message: String, cause: Throwable?) : Exception(message, cause)

/** 接口错误给人看的原因 */
val ApiException.reason: String get() = message

/**
 * These three helpers only forward to existing status and type label mappings. A null input is
 * passed along unchanged.
 */
fun outboundStatusText(status: String?): String = outboundStatusLabel(status)

fun receivingStatusText(status: String?): String = CoroutineUtils.statusLabel(status)

fun receivingTypeText(type: String?): String = CoroutineUtils.orderTypeLabel(type)

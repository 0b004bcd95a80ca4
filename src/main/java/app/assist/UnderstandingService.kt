/*
 * Turns a user sentence into an Understanding. It normalizes the text, checks a per-day cache,
 * resolves date phrases locally, asks the assistant backend, then maps a single returned action to
 * an intent. Backend failures become ErrorReply, free-text answers become AnswerText replies, and
 * only mapped action replies are cached. mapAction checks fields per tool and returns null for
 * unknown tools or missing order numbers, which interpret reports as NoReply.
 */
package app.assist

import app.request.ApiClient
import app.request.ApiException
import app.request.ApiRequest
import app.request.ApiResponse
import app.request.ChatRequest
import com.obvario.wms.pda.data.model.AiRemoteAction
import java.time.LocalDate

object UnderstandingService {

    /** 助手接口 */
    private val api get() = ApiClient.aiApi()

    /** 带登录态请求，错误变成 ApiException */
    private suspend fun <T> safeCall(block: suspend () -> ApiResponse<T>): T = ApiRequest.requestWithAuth(block)

    // LRU cache of understood replies, keyed by the normalized input and the day date phrases resolve to
    private val cache = LruMap(32, 0.75f, true)

    suspend fun interpret(text: String): Understanding {
        val key = InputNormalizer.normalize(text)
        // Input that normalizes to empty returns NoReply before any cache lookup or network call.
        if (key.isEmpty()) return NoReply

        synchronized(cache) {
            // The key joins the normalized text with today's date, so a cached reply stops
            // matching once the day changes and relative date phrases are resolved again.
            cache["$key@${LocalDate.now(DateResolver.ZONE)}"]?.let { return it as Understanding }
        }

        // Resolve a date phrase locally and send the resolved text to the backend
        val today = LocalDate.now(DateResolver.zone)
        // A ResolvedDate replaces the raw sentence sent to the backend; the cache key still comes
        // from the original normalized input.
        val resolved = DateResolver.resolve(text, today)
        val apiText = when (resolved) {
            is ResolvedDate -> resolved.text
            else -> text
        }

        val resp = try {
            safeCall { api.chat(ChatRequest(text = apiText)) }
        } catch (e: ApiException) {
            // Checks run in order: code -200 means no connection; an error where neither the code
            // nor the HTTP status is 402 keeps its own message; otherwise a 402 gives the
            // subscription-expired message.
            val errMsg = when {
                e.code == -200 -> "连不上服务器，这句话理解不了（固定话术不受影响）"
                e.code != 402 && e.httpStatus != 402 -> e.message
                else -> "组织订阅已过期，大模型暂时用不了"
            }
            return ErrorReply(errMsg)
        }

        return when (resp.kind) {
            "actions" -> {
                if (resp.actions.isEmpty()) return NoReply
                // Several actions at once are not run; the reply is an uncached Clarification
                // listing their labels.
                if (resp.actions.size > 1) {
                    val echo = resp.actions.joinToString("、") { OrderKeySelector.ACTION_LABEL.invoke(it) as String }
                    return Reply(Clarification(text, "一次说一件事：模型一次提了 ${resp.actions.size} 件（$echo），请分开说"), false, null)
                }
                val mapped = mapAction(resp.actions.first(), text)
                    ?: return NoReply
                // Only a single successfully mapped action is cached; clarifications, answers and
                // errors are not.
                Reply(mapped.intent, mapped.forceConfirm, mapped.basis).also {
                    synchronized(cache) { cache["$key@$today"] = it }
                }
            }
            "answer" -> {
                val msg = resp.message?.trim().orEmpty()
                if (msg.isNotEmpty()) Reply(AnswerText(msg), false, null)
                else NoReply
            }
            "unavailable" -> {
                // Uses the backend's message when it is non-blank, otherwise a default notice.
                ErrorReply(resp.message?.takeIf { it.isNotBlank() } ?: "后台还没有配置大模型，只能使用固定话术")
            }
            else -> NoReply
        }
    }

    private fun mapAction(act: AiRemoteAction, raw: String): MappedIntent? {
        // Order numbers are trimmed, blanks are dropped and duplicates removed keeping first
        // occurrence, e.g. [" A1", "A1", ""] becomes ["A1"]; an empty result becomes null so each
        // branch can reject it.
        val orderNos = act.orderNos.map { it.trim() }.filter { it.isNotEmpty() }.distinct().takeIf { it.isNotEmpty() }
        val basis = act.source?.takeIf { it.isNotBlank() }
        return when (act.tool) {
            "open_pick" -> {
                // Pick and shelve use only the first order number; blank optional text becomes
                // null, and a quantity of zero or less is discarded.
                val order = orderNos?.firstOrNull() ?: return null
                MappedIntent(PickIntent(order, act.productRef?.trim()?.takeIf { it.isNotEmpty() }, act.locationCode?.trim()?.takeIf { it.isNotEmpty() }, act.quantity?.takeIf { it > 0 }), false, basis)
            }
            "open_shelve" -> {
                val order = orderNos?.firstOrNull() ?: return null
                MappedIntent(ShelveIntent(order, act.locationCode?.trim()?.takeIf { it.isNotEmpty() }, act.quantity?.takeIf { it > 0 }), false, basis)
            }
            "pack_orders" -> {
                val orders = orderNos?.takeIf { it.isNotEmpty() } ?: return null
                // Batch tools pass act.byCondition through as the forceConfirm flag.
                MappedIntent(PackIntent(orders), act.byCondition, basis)
            }
            "ship_orders" -> {
                val orders = orderNos?.takeIf { it.isNotEmpty() } ?: return null
                val remark = act.remark?.trim()?.takeIf { it.isNotEmpty() }
                // A trimmed remark over 500 characters yields a Clarification instead of a
                // ShipIntent.
                if (remark != null && remark.length > 500) {
                    return MappedIntent(Clarification(raw, "备注最多 500 个字，说短点"), false, basis)
                }
                MappedIntent(ShipIntent(act.plateNo?.trim()?.takeIf { it.isNotEmpty() }, remark, orders), act.byCondition, basis)
            }
            "receive_orders" -> {
                val orders = orderNos?.takeIf { it.isNotEmpty() } ?: return null
                MappedIntent(ReceiveIntent(orders), act.byCondition, basis)
            }
            "unshelve_orders" -> {
                val orders = orderNos?.takeIf { it.isNotEmpty() } ?: return null
                MappedIntent(UnshelveIntent(orders), act.byCondition, basis)
            }
            "revert_pick_orders" -> {
                val orders = orderNos?.takeIf { it.isNotEmpty() } ?: return null
                MappedIntent(RevertPickIntent(orders), act.byCondition, basis)
            }
            else -> null
        }
    }
}

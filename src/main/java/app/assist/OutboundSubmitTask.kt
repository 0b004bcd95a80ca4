/*
 * Makes one of two remote calls chosen by mode. Modes 0 and 1 treat order as an OutboundOrder and
 * complete it by id with a CompleteRequest carrying remark and note. Mode 2 and every other mode
 * treat order as a String and log in with a LoginRequest built from remark, note and that string.
 * The type order must have therefore depends on mode, and a mismatch fails at the cast.
 */
package app.assist

import app.request.ApiClient
import com.obvario.wms.pda.data.model.CompleteRequest
import com.obvario.wms.pda.data.model.LoginRequest
import com.obvario.wms.pda.data.model.OutboundOrder
import app.service.LoginService

class OutboundSubmitTask(
    private val mode: Int,
    private val order: Any,
    private val remark: String?,
    private val note: String?,
) {

    suspend fun execute(): Any {
        return when (mode) {
            0 -> {
                val id = (order as OutboundOrder).id
                // Values are trimmed; blank ones are sent as null.
                var normalizedRemark: String? = null
                // For example, "  ok " is sent as "ok", and "   " or null is sent as null.
                if (remark != null) {
                    val trimmed = remark.trim()
                    if (!trimmed.isBlank()) {
                        normalizedRemark = trimmed
                    }
                }
                var normalizedNote: String? = null
                if (note != null) {
                    val trimmed = note.trim()
                    if (!trimmed.isBlank()) {
                        normalizedNote = trimmed
                    }
                }
                val request = CompleteRequest(normalizedRemark, normalizedNote)
                ApiClient.outboundService().complete(id, request)
            }
            1 -> {
                val id = (order as OutboundOrder).id
                // Unlike mode 0, a null remark or note throws here, and non-blank text is not
                // trimmed, so "  ok " is sent unchanged.
                val normalizedRemark = if (remark!!.isBlank()) null else remark
                val normalizedNote = if (note!!.isBlank()) null else note
                val request = CompleteRequest(normalizedRemark, normalizedNote)
                ApiClient.outboundService().complete(id, request)
            }
            2 -> {
                val payload = order as String
                // remark and note must both be non-null in this branch, or !! throws before any
                // request is built.
                val request = LoginRequest(remark!!, note!!, payload)
                val service = ApiClient.service(LoginService::class.java)
                service.login(request)
            }
            else -> {
                val payload = order as String
                val request = LoginRequest(remark!!, note!!, payload)
                val service = ApiClient.service(LoginService::class.java)
                service.login(request)
            }
        }
    }
}

/*
 * Java-callable forwarders: statusLabel maps outbound statuses through outboundStatusLabel, and
 * showToast hands off to util.CoroutineUtils.
 */
package app.assist

import android.content.Context

/** 旧拣货流程（Java）使用的提示与出库状态名。 */
object CoroutineUtils {
    @JvmStatic
    fun statusLabel(status: String?): String = app.util.outboundStatusLabel(status)

    @JvmStatic
    fun showToast(context: Context, msg: String, long: Boolean) = util.CoroutineUtils.showToast(context, msg, long)
}

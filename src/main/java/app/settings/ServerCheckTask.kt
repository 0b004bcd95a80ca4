/*
 * Tests the server connection: an authenticated request runs, and only if it returns without
 * throwing is a success message shown.
 */
package app.settings

import app.assist.DispatchCoroutine
import app.request.ApiRequest
import app.util.showMessage
import com.obvario.wms.pda.ui.settings.ServerConfigActivity

/** 测试连接：请求成功后提示服务器可达。 */
class ServerCheckTask(
    private val activity: ServerConfigActivity,
) {
    suspend fun invoke() {
        ApiRequest.requestWithAuth(DispatchCoroutine(1, null, 3))
        showMessage(activity, "连接正常：服务器可达、登录状态有效", false)
    }
}

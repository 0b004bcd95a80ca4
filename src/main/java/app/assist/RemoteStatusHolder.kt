/*
 * Holds the latest assistant remote status in a volatile field, and fetchRemoteStatus refreshes it
 * through variant 0 with auth.
 */
package app.assist

import app.request.ApiException
import app.request.ApiResponse
import app.request.requestWithAuth
import com.obvario.wms.pda.data.model.AiRemoteStatus

/** 最近一次拉取到的助手远端状态；请求失败时回落为默认状态。 */
internal object RemoteStatusHolder {

    @Volatile var remoteStatus: AiRemoteStatus = AiRemoteStatus()
        private set

    /** 同 remoteStatus（退出登录时重置） */
    var status: AiRemoteStatus
        get() = remoteStatus
        set(value) {
            remoteStatus = value
        }

    suspend fun fetchRemoteStatus(): AiRemoteStatus {
        // Only ApiException falls back to a fresh default, and other exceptions propagate and
        // leave the old value.
        remoteStatus = try {
            requestWithAuth { DispatchCoroutine.run(0) as ApiResponse<AiRemoteStatus> }
        } catch (_: ApiException) {
            AiRemoteStatus()
        }
        return remoteStatus
    }
}

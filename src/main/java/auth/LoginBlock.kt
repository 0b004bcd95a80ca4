/*
 * Sends the login request, then stores the token and profile in the activity's session. It saves
 * the org code and username, resets the profile loader's timestamps, and opens the main screen,
 * finishing the login activity. A blank token throws ApiException before anything is stored, so
 * the saved session stays as it was.
 */
package auth

import android.content.Intent
import app.inventory.SuspendBlock
import app.request.ApiClient
import app.request.ApiException
import app.request.ApiRequest
import app.session.UserProfileLoader
import com.obvario.wms.pda.data.model.LoginRequest
import com.obvario.wms.pda.ui.login.LoginActivity
import com.obvario.wms.pda.ui.main.MainActivity
import common.Prefs
import kotlinx.coroutines.CoroutineScope

/** 登录：保存令牌与资料，记住组织编码与账号，进入首页。 */
class LoginBlock(
    private val orgCode: String,
    private val activity: LoginActivity,
    private val username: String,
    private val password: String,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : SuspendBlock() {

    override suspend fun run(scope: CoroutineScope) {
        val data = ApiRequest.requestWithAuth {
            ApiClient.userRepository.login(LoginRequest(orgCode, username, password))
        }
        val token = data.token
        if (token.isNullOrBlank()) throw ApiException(-1, "登录失败：服务端未返回令牌")
        val session = activity.session
        session.token = token
        session.profile = data.profile
        session.save()
        // The org code goes into the shared settings preferences, which are kept in a separate
        // file from the session.
        Prefs.sp.edit().putString("KEY_ORG_CODE", orgCode).apply()
        activity.config.lastAccount = username
        // 登录返回了资料时，首页不必马上再取一次
        UserProfileLoader.lastSuccessTime = if (data.profile != null) System.currentTimeMillis() else 0L
        UserProfileLoader.lastAttemptTime = 0L
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}

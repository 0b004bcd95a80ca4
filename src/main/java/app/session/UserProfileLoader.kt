/*
 * Loads the signed-in user's profile at most once per throttle window, with a Mutex so concurrent
 * callers run one at a time and see each other's timestamps. Two volatile timestamps record the
 * last success and the last attempt, and the delegated properties are aliases used to reset them.
 */
package app.session

import app.request.ApiException
import app.request.ApiRequest
import app.request.ApiClient.userRepository
import com.obvario.wms.pda.data.model.UserProfile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object UserProfileLoader {
    private val mutex = Mutex()

    @JvmField
    @Volatile
    var lastSuccessTime: Long = 0L

    @JvmField
    @Volatile
    var lastAttemptTime: Long = 0L

    /** BaseActivity 退出登录时清零用的名字 */
    var lastLoadedAt: Long by this::lastSuccessTime
    var lastCheckedAt: Long by this::lastAttemptTime

    suspend fun loadProfile(user: UserSession, force: Boolean): ProfileLoadResult {
        return mutex.withLock {
            val now = System.currentTimeMillis()
            // 非强制刷新时：60 秒内已成功或 10 秒内已尝试过则跳过
            if (!force && (now - lastSuccessTime < 60000L || now - lastAttemptTime < 10000L)) {
                return@withLock ProfileLoadResult.Success
            }
            // This check sits before the attempt is stamped, so a missing token does not start the
            // 10-second window.
            if (user.token.isNullOrBlank()) return@withLock ProfileLoadResult.NotLoggedIn
            lastAttemptTime = now

            try {
                val userProfile: UserProfile = ApiRequest.requestWithAuth { userRepository.getProfile() }
                user.updateProfile(userProfile)
                lastSuccessTime = System.currentTimeMillis()
                ProfileLoadResult.Success
            } catch (e: ApiException) {
                when (e.code) {
                    // 登录状态已失效
                    -100 -> {
                        // Clearing both timestamps lets the first call after a new login load at
                        // once.
                        lastSuccessTime = 0L
                        lastAttemptTime = 0L
                        ProfileLoadResult.NotLoggedIn
                    }
                    -200 -> ProfileLoadResult.NetworkError(e.message)
                    else -> ProfileLoadResult.Failure(e.message)
                }
            }
        }
    }
}

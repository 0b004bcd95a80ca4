/*
 * Wraps the session check in a SuspendBlock so Java screens can launch it; checkSession loads the
 * profile and logs out only on ProfileExpired.
 */
package app.inventory

import app.session.ProfileExpired
import app.session.UserProfileLoader
import kotlinx.coroutines.CoroutineScope

/** 会话校验的协程代码块（Java 页面以 launch 启动） */
class SessionCheck(private val activity: BaseActivity<*>, @Suppress("UNUSED_PARAMETER") unused: Any?) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) = activity.checkSession()
}

/** 校验当前会话：资料加载结果为已过期时退出登录 */
internal suspend fun BaseActivity<*>.checkSession() {
    val u = session
    // Every result other than ProfileExpired is ignored.
    when (UserProfileLoader.loadProfile(u, false)) {
        is ProfileExpired -> logout("登录已过期，请重新登录")
        else -> {}
    }
}

package app.inventory

import app.session.ProfileExpired
import app.session.UserProfileLoader

/** 校验当前会话：资料加载结果为已过期时退出登录 */
internal suspend fun BaseActivity.checkSession() {
    val u = session
    // Local-only check; every result other than ProfileExpired is ignored.
    when (UserProfileLoader.loadProfile(u, allowNetwork = false)) {
        is ProfileExpired -> logout("登录已过期，请重新登录")
        else -> {}
    }
}

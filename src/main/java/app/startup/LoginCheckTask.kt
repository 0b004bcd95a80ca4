/*
 * Decides where the splash screen goes after checking the saved session. The profile load runs
 * while an 800 ms wait, started with async on the given scope, runs alongside it. This keeps the
 * splash up at least that long before any move to MainActivity. An expired profile logs out
 * without awaiting the wait. Failed and offline results show a bottom toast and still open
 * MainActivity.
 */
package app.startup

import app.session.ProfileExpired
import app.session.ProfileFailed
import app.session.ProfileLoaded
import app.session.ProfileOffline
import app.session.UserProfileLoader
import com.obvario.wms.pda.ui.SplashActivity
import com.obvario.wms.pda.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

@Suppress("CanBeVal")
class LoginCheckTask(private val activity: SplashActivity) {
    /** Java 启动页的写法：new LoginCheckTask(this, null)，交给 CoroutineLauncher.launch。 */
    constructor(activity: SplashActivity, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(activity)

    suspend fun run(scope: CoroutineScope) {
        // Started before the load so the wait overlaps it instead of adding to it.
        val spinner = scope.async { AwaitCompletion().run() }
        val result = UserProfileLoader.loadProfile(activity.session, true)
        when (result) {
            is ProfileLoaded -> {
                spinner.await()
                activity.startActivityAndFinish(MainActivity::class.java)
            }

            is ProfileExpired -> activity.logout("登录已过期，请重新登录")
            is ProfileFailed -> {
                spinner.await()
                activity.showToast(result.message, bottom = true)
                activity.startActivityAndFinish(MainActivity::class.java)
            }

            is ProfileOffline -> {
                spinner.await()
                activity.showToast("当前连不上服务器，未能校验登录状态", bottom = true)
                activity.startActivityAndFinish(MainActivity::class.java)
            }
        }
    }
}

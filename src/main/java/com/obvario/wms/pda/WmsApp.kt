/*
 * Application class that, in onCreate, publishes itself as instance and builds the settings,
 * request config and session from two private preference files. The lateinit fields and instance
 * are unset before onCreate, so reading them earlier throws.
 */
package com.obvario.wms.pda

import android.app.Application
import android.content.Context
import app.request.RequestConfig
import app.session.UserSession
import common.Prefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** 应用入口：持有全局会话、服务器设置、偏好与应用级协程作用域。 */
class WmsApp : Application() {

    lateinit var session: UserSession

    lateinit var config: RequestConfig

    /** 应用级协程作用域 */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()
        instance = this
        // 设置与偏好在同一文件，退出登录不清除；会话单独一个文件，退出登录时整体清空
        val settings = getSharedPreferences("wms_settings", Context.MODE_PRIVATE)
        Prefs.sp = settings
        config = RequestConfig(settings)
        session = UserSession(getSharedPreferences("wms_session", Context.MODE_PRIVATE))
    }

    companion object {
        lateinit var instance: WmsApp
    }
}

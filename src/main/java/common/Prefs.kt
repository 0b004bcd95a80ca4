package common

import android.content.SharedPreferences

/** 全局 SharedPreferences（AI 小球位置、组织编码等），由 WmsApp 启动时设置；退出登录不清除。 */
object Prefs {
    lateinit var sp: SharedPreferences
}

/*
 * Reads the server settings and the last account name from the given SharedPreferences.
 */
package app.request

import android.content.SharedPreferences

/** 服务器设置（base_url、扫码广播 scan_action）与上次登录账号；退出登录不清除。 */
class RequestConfig(@JvmField val prefs: SharedPreferences) {

    /**
     * A missing or blank value, e.g. "  ", falls back to DEFAULT_BASE_URL.
     */
    val baseUrl: String
        get() = prefs.getString("base_url", null)?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL

    var lastAccount: String
        get() = prefs.getString("last_account", null) ?: ""
        set(value) {
            // apply writes asynchronously, so the new value reads back at once but reaches disk
            // later.
            prefs.edit().putString("last_account", value).apply()
        }

    companion object {
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"
    }
}

/*
 * Holds the login token and the user profile in memory and restores both from SharedPreferences
 * when constructed.
 */
package app.session

import android.content.SharedPreferences
import com.google.gson.Gson
import com.obvario.wms.pda.data.model.UserProfile
import state.StateHolder

/** 登录会话：令牌与用户资料（profile），保存在单独的 SharedPreferences 中，重启后仍在。 */
class UserSession(@JvmField val prefs: SharedPreferences) : StateHolder() {

    @JvmField
    var token: String? = prefs.getString("token", null)

    init {
        profile = prefs.getString("profile", null)?.let {
            // Stored JSON that does not parse yields a null profile instead of an exception.
            runCatching { Gson().fromJson(it, UserProfile::class.java) }.getOrNull()
        }
    }

    var userInfo: UserProfile?
        get() = profile
        set(value) {
            // Unlike updateProfile, this does not call save, so the value lasts only until restart
            // unless save follows.
            profile = value
        }

    /**
     * Example: a blank realName falls back to username, and with no profile the result is "".
     */
    fun getUserName(): String = profile?.realName?.takeIf { it.isNotBlank() } ?: profile?.username ?: ""

    fun updateProfile(p: UserProfile) {
        profile = p
        save()
    }

    /** 写入令牌与资料 */
    fun save() {
        prefs.edit()
            .putString("token", token)
            .putString("profile", profile?.let { Gson().toJson(it) })
            .apply()
    }
}

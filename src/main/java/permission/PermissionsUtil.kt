/*
 * Keeps permission-request state for one activity: the callback to notify, a status int and
 * request code 1.
 */
package permission

import android.app.Activity
import app.inventory.PermissionCallback

/** 页面的权限申请状态：请求码固定为 1（MainActivity 申请存储权限时使用）。 */
class PermissionsUtil(@JvmField val activity: Activity) {
    @JvmField
    var callback: PermissionCallback? = null

    @JvmField
    var status: Int = 0

    @JvmField
    val requestCode: Int = 1

    val host: Activity
        get() = activity
}

/*
 * Single-method callback interface with no parameters and no return value.
 */
package app.inventory

/** 权限申请结果回调：任一权限被拒绝时调用。 */
interface PermissionCallback {
    fun onPermissionDenied()
}

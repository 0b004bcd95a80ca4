/*
 * Builds and shows the dialog in one chain, so it needs a live Activity on the UI thread. The
 * cancel button has a null listener and just dismisses.
 */
package app.dialog

import android.app.Activity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** 确认弹窗："确定" 执行 [onPositive]，"取消" 关闭。 */
fun Activity.showConfirm(title: String, message: String, onPositive: () -> Unit) {
    MaterialAlertDialogBuilder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton("确定") { _, _ -> onPositive() }
        .setNegativeButton("取消", null)
        .show()
}

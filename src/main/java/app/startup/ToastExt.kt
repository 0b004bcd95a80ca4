/*
 * Shows msg as a short Toast from any Context, whatever bottom holds.
 */
package app.startup

import android.content.Context
import android.widget.Toast

/** 启动页提示（bottom：在屏幕底部显示，即 Toast 默认位置）。 */
internal fun Context.showToast(msg: String, @Suppress("UNUSED_PARAMETER") bottom: Boolean) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

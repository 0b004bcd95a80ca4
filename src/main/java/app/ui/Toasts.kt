/*
 * Shows a toast on any Context, long when isError is true and short otherwise.
 */
package app.ui

import android.content.Context
import android.widget.Toast

/** 提示；isError 时显示长一些 */
fun Context.showToast(message: String, isError: Boolean = false) {
    Toast.makeText(this, message, if (isError) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

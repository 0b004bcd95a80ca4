/*
 * Provides a Context toast helper and a formatter for server time strings.
 */
package app.util

import android.content.Context
import android.widget.Toast

/** 短提示；long 为 true 时显示长提示。 */
fun Context.toast(msg: String, long: Boolean = false) {
    Toast.makeText(this, msg, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

/** 服务端时间显示：取到分钟，"T" 换成空格；空时显示 "—"。 */
object DateFormatter {
    @JvmStatic
    fun format(value: String?): String {
        if (value.isNullOrBlank()) return "—"
        val s = value.replace('T', ' ')
        // Only the first 16 characters are kept; a shorter value comes back with just its "T"
        // replaced.
        return if (s.length > 16) s.substring(0, 16) else s
    }
}

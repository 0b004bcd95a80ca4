/*
 * Exposes showMessage as a static JVM method via @JvmStatic, passing all three arguments through
 * unchanged.
 */
package app.common

/** 同 [util.CoroutineUtils]（Java 也能用的转调）。 */
object CoroutineUtils {
    @JvmStatic
    fun showMessage(context: android.content.Context, msg: String, isError: Boolean) =
        util.CoroutineUtils.showMessage(context, msg, isError)
}

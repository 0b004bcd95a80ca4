/*
 * Builds one asynchronous Handler on the main Looper when the object initializes, and wraps it in
 * a HandlerDispatcher. If any step of that throws, dispatcher stays null.
 */
package app.thread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {
    val dispatcher: HandlerDispatcher?

    @Volatile
    private var choreographer: Choreographer? = null

    // 创建不受同步屏障约束的异步 Handler；旧系统通过反射调用隐藏构造函数
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // From API 28 on, the public static factory createAsync is used, still called through
        // reflection.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            try {
                (Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                ).newInstance(looper, null, true)) as Handler
            } catch (e: NoSuchMethodException) {
                // Without that constructor the result is an ordinary synchronous Handler; other
                // reflection errors propagate to the runCatching in init.
                Handler(looper)
            }
        }
    }

    init {
        dispatcher =
            runCatching { createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }
}

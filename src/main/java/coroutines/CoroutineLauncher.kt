/*
 * Lets Java code start a coroutine in a given scope without Kotlin default arguments. A null
 * context becomes EmptyCoroutineContext, so the child keeps the scope's own context. One overload
 * runs a suspend block; the other runs a LoginCheckTask, passing it the new coroutine as its
 * scope. In both, the trailing int is accepted and ignored.
 */
package coroutines

import app.startup.LoginCheckTask
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Java 启动协程：launch(scope, context 或 null, block, 默认参数位)。 */
object CoroutineLauncher {
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        @Suppress("UNUSED_PARAMETER") defaults: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, block = block)

    /** 启动页的登录状态校验 */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        task: LoginCheckTask,
        @Suppress("UNUSED_PARAMETER") defaults: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext) { task.run(this) }
}

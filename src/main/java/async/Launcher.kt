/*
 * Lets Java code start an AiQueryTask in a given scope. A null context falls back to
 * EmptyCoroutineContext, so the scope's own context alone applies.
 */
package async

import app.ai.AiQueryTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** 在作用域里启动一次后台理解（Java 侧调用）。 */
object Launcher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, task: AiQueryTask, defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { task.run() }
}

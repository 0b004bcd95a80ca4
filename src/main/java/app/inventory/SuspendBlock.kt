/*
 * Lets Java code pass a suspend receiver block. invoke wraps run in a suspend lambda and starts it
 * on the caller's continuation without interception.
 */
package app.inventory

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * 可从 Java 传给 launch / runWithLoading 的协程代码块（即 suspend CoroutineScope.() -> Unit）：
 * 子类实现 [run]。
 */
abstract class SuspendBlock : (CoroutineScope, Continuation<Unit>) -> Any? {

    abstract suspend fun run(scope: CoroutineScope)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend CoroutineScope.() -> Unit = { run(this) }
        // Returns COROUTINE_SUSPENDED if run suspends, otherwise run's result, so the caller
        // resumes the same way it would with a native suspend lambda.
        return block.startCoroutineUninterceptedOrReturn(scope, continuation)
    }
}

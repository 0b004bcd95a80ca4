@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.startup

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Delay and DefaultDelay are internal coroutine APIs, hence the opt-in and the file-level
 * suppression of visibility checks.
 */
@OptIn(InternalCoroutinesApi::class)
@Suppress("CanBeVal")
class AwaitCompletion {
    suspend fun run() = suspendCancellableCoroutine<Unit> { cont ->
        // Resumed by the dispatcher's Delay, or the default one, once its scheduled wait is over.
        val delay = cont.context[ContinuationInterceptor] as? Delay ?: DefaultDelay
        delay.scheduleResumeAfterDelay(800L, cont)
    }
}

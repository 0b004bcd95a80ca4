package suspension;

import kotlin.coroutines.Continuation;

/** 挂起函数恢复时要通知的一方（Kotlin 的 Continuation）。 */
public interface ResumeHandle extends Continuation<Object> {
}

/*
 * Base class for hand-written suspend continuations. When the coroutine resumes, invokeSuspend
 * passes the result to the subclass's resumeStep, whose return value becomes that step's result.
 */
package frames;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** 挂起函数的恢复帧：恢复时调用 resumeStep（Kotlin 的 ContinuationImpl）。 */
public abstract class SuspendFrame extends ContinuationImpl {
    public SuspendFrame(Continuation<Object> completion) {
        super(completion);
    }

    public abstract Object resumeStep(Object result);

    @Override
    protected Object invokeSuspend(Object result) {
        return resumeStep(result);
    }
}

/*
 * Suspension frame for AiAssistant.awaitPanel: on resume it stores the incoming result and calls
 * awaitPanel again with itself, so that method continues from its saved suspendState.
 */
package app.ai;

import frames.SuspendFrame;
import suspension.ResumeHandle;

public final class ResumeContinuation extends SuspendFrame {

    public Object result;
    public int suspendState;
    public final AiAssistant owner;

    public ResumeContinuation(AiAssistant owner, ResumeHandle completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resumeStep(Object result) {
        this.result = result;
        // 置最高位，表示经恢复路径重新进入
        this.suspendState |= Integer.MIN_VALUE;
        return AiAssistant.awaitPanel(this.owner, (AiPanelDialog) null, this);
    }
}

/*
 * Adapts a confirm-card button to ActionCallback. It builds one CancelLambda from owner and kind,
 * and each invoke is forwarded to it and returns its result.
 */
package app.ai;

import app.common.ActionCallback;

/** 确认卡片上的「取消」(0) /「确认执行」(1)，交给 CancelLambda。 */
public final class ConfirmRowAction implements ActionCallback {
    private final CancelLambda target;

    public ConfirmRowAction(AiPanelDialog owner, int kind) {
        this.target = new CancelLambda(owner, kind);
    }

    @Override
    public Object invoke() {
        return target.invoke();
    }
}

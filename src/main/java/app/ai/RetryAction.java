/*
 * An ActionCallback that builds one ActionLambda from owner, kind and text, then forwards every
 * invoke to it and returns its result.
 */
package app.ai;

import app.common.ActionCallback;

/** 「改一下重发」，交给 ActionLambda（kind 0：填回输入框）。 */
public final class RetryAction implements ActionCallback {
    private final ActionLambda target;

    public RetryAction(AiPanelDialog owner, int kind, String text) {
        this.target = new ActionLambda(owner, kind, text);
    }

    @Override
    public Object invoke() {
        return target.invoke();
    }
}

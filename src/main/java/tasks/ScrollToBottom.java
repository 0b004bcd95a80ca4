/*
 * Runnable that scrolls the panel's message ScrollView to its end with FOCUS_DOWN when run; the
 * kind field is stored but not read by run.
 */
package tasks;

import android.view.View;

import app.ai.AiPanelDialog;

/** 消息列表滚到最底下。 */
public final class ScrollToBottom implements Runnable {
    public final int kind;
    public final AiPanelDialog panel;

    public ScrollToBottom(int kind, AiPanelDialog panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}

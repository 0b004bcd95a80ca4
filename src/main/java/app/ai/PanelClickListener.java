/*
 * A View click listener that builds one ControlClickListener from owner and type, then forwards
 * every click with its view.
 */
package app.ai;

import android.view.View;

/** 面板上的按钮点击，按 type 交给 ControlClickListener。 */
public final class PanelClickListener implements View.OnClickListener {
    private final ControlClickListener target;

    public PanelClickListener(AiPanelDialog owner, int type) {
        this.target = new ControlClickListener(owner, type);
    }

    @Override
    public void onClick(View view) {
        target.onClick(view);
    }
}

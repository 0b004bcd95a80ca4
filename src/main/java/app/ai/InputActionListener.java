/*
 * Bridges Android's editor-action callback to one EditorActionListener built from type and owner.
 * Each key action is passed through, and its boolean is returned as the handled flag.
 */
package app.ai;

import android.view.KeyEvent;
import android.widget.TextView;

/** 输入框键盘「发送」，交给 EditorActionListener。 */
public final class InputActionListener implements TextView.OnEditorActionListener {
    private final EditorActionListener target;

    public InputActionListener(int type, Object owner) {
        this.target = new EditorActionListener(type, owner);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorAction(v, actionId, event);
    }
}

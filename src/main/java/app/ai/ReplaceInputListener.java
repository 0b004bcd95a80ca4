/*
 * A dialog button listener that builds one DialogClickListener from owner, type and text, then
 * forwards each click with its dialog and button id.
 */
package app.ai;

import android.content.DialogInterface;

/** 「替换」输入框内容，交给 DialogClickListener（type 0）。 */
public final class ReplaceInputListener implements DialogInterface.OnClickListener {
    private final DialogClickListener target;

    public ReplaceInputListener(AiPanelDialog owner, int type, String text) {
        this.target = new DialogClickListener(owner, type, text);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.onClick(dialog, which);
    }
}

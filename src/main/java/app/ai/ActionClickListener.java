/*
 * Dispatches a view click to a stored ActionCallback, and the integer type fixed at construction
 * decides whether a null callback is accepted. Types 1 and 2 skip the call when the callback is
 * null. Type 0 and every other value pass the callback through NullChecks.checkParameter and then
 * invoke it.
 */
package app.ai;

import android.view.View;

import app.common.ActionCallback;
import app.runtime.NullChecks;
import com.obvario.wms.pda.ui.main.MainActivity;

// ============================================================
// 可执行操作的点击监听器
// 通过构造参数区分行为：类型 1、2 允许回调为空
// ============================================================
public final class ActionClickListener implements View.OnClickListener {

    public final ActionCallback callback;
    public final int type;

    public ActionClickListener(ActionCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override public void onClick(View v) {
        ActionCallback action = callback;
        // Each branch invokes the callback at most once and returns, so no case falls through into
        // the next.
        switch (type) {
            case 0: {
                NullChecks.checkParameter("$onClick", action);
                action.invoke();
                return;
            }
            case 1: {
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            case 2: {
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            // Any type other than 0, 1 or 2 behaves like type 0, so an unexpected type does not
            // silently drop the click.
            default: {
                int i10 = MainActivity.DEFAULT_VALUE;
                NullChecks.checkParameter("$onClick", action);
                action.invoke();
                return;
            }
        }
    }
}

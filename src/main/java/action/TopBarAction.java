/*
 * A Kotlin no-argument callback that finishes the activity it was built with each time it is
 * invoked, returning Unit for Kotlin callers.
 */
package action;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** kind 5: 顶栏返回，关闭页面。 */
public final class TopBarAction implements Function0<Unit> {
    public final int kind;
    public final Activity activity;

    public TopBarAction(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        activity.finish();
        return Unit.INSTANCE;
    }
}

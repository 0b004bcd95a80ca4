/*
 * Non-instantiable static bridge that forwards all six arguments, including defaults, unchanged to
 * BaseActivity's static showConfirmDialog.
 */
package app.inventory;

import kotlin.jvm.functions.Function0;

/** Java 调用 BaseActivity.showConfirmDialog 的入口：positive 为 null 时用默认“确定”，defaults 为默认参数位。 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void showConfirmDialog(BaseActivity activity, String title, String message, String positive,
                                         Function0 onConfirm, int defaults) {
        BaseActivity.showConfirmDialog(activity, title, message, positive, onConfirm, defaults);
    }
}

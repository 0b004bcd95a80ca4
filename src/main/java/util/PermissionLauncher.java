/*
 * Holds an ActivityResultLauncher registered by a screen and forwards one permission name to its
 * launch call; the result goes to that launcher's own callback.
 */
package util;

import androidx.activity.result.ActivityResultLauncher;

/** 申请一项运行时权限（包装页面注册好的 ActivityResultLauncher）。 */
public final class PermissionLauncher {
    private final ActivityResultLauncher<String> launcher;

    public PermissionLauncher(ActivityResultLauncher<String> launcher) {
        this.launcher = launcher;
    }

    public void launch(String permission) {
        launcher.launch(permission);
    }
}

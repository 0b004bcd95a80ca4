/*
 * Static pass-throughs to the AndroidX compat calls for checking one runtime permission and
 * requesting several.
 */
package compat;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** 运行时权限检查与申请。 */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    /**
     * Compare with PackageManager.PERMISSION_GRANTED; any other value means the permission is not
     * granted.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * The answer arrives later in the activity's onRequestPermissionsResult under the same
     * requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}

/*
 * Static helper that turns a color resource id into its ARGB int through ContextCompat, which
 * works across API levels.
 */
package helpers;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** 资源读取。 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

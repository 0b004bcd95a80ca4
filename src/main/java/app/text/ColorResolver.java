/*
 * Static helper that returns a color resource as an int through ContextCompat.
 */
package app.text;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** 取颜色资源。 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}

/*
 * Static shortcut that resolves a color resource id to a packed color int through ContextCompat
 * for the given context.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** 取颜色资源。 */
public final class ContextColors {
    private ContextColors() {
    }

    public static int get(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}

/*
 * Static shortcut that loads a drawable resource through ContextCompat; the result is nullable, so
 * callers should check it before use.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** 取图片资源。 */
public final class ContextDrawables {
    private ContextDrawables() {
    }

    public static Drawable get(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}

/*
 * Exposes visibility as a boolean; the getter treats both INVISIBLE and GONE as false.
 */
package app.util

import android.view.View

/** 是否显示：设为 false 时隐藏且不占位（GONE）。 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

package app.util

import android.view.View

/** 同 [setVisible] */
fun View.visibleIf(visible: Boolean) = setVisible(visible)

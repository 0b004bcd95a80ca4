package app.receiving

import android.view.View

/** 同 [ActionClickListener]（盘点条目弹窗的「保存」用 mode 1）。 */
class DialogButtonClickListener(input: Any?, host: Any?, dialog: Any?, item: Any?, mode: Int) :
    View.OnClickListener by ActionClickListener(input, host, dialog, item, mode)

package app.ui

import android.content.Context

/** 同 [app.alert.SimpleDialog]（app.dialog.AlertDialogBuilder 创建）。 */
class SimpleDialog(context: Context) : app.alert.SimpleDialog(context)

package app.ui

/** 同 [app.alert.DialogParams]（app.dialog.AlertDialogBuilder 用）。 */
class DialogParams : app.alert.DialogParams()

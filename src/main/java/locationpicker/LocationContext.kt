package locationpicker

/** 储位选择弹窗（同 dialog.InventoryScreen）。 */
typealias LocationContext = dialog.InventoryScreen

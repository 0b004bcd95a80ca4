package app.outbound.coroutines

import dialog.InventoryScreen

/**
 * 储位选择弹窗打开期间，把扫到的码先交给弹窗：是储位码则选中并返回 true（已处理）。
 * mode：0 拣货、1 上架、2 移库（各页面同样处理）。
 */
class ScanHandOff(private val screen: InventoryScreen, private val mode: Int) : (String) -> Boolean {
    override fun invoke(code: String): Boolean = screen.handleScan(code)
}

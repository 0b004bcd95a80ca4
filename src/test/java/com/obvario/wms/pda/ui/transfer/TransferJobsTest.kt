/*
 * Drives the inventory transfer list and detail screens under Robolectric against the server
 * double from the TestServer rule. The tests cover creating orders, adding lines per batch with
 * target locations, editing and deleting lines, and executing. detail() opens transfer 401 and
 * waits until both the order and the bottom bar are there. Target locations are chosen the way a
 * user does: tap the target control, then feed a location code through onCodeScanned once
 * scanFilter is set. Toasts and item lists change only after server replies, so assertions on them
 * go through waitFor.
 */
package com.obvario.wms.pda.ui.transfer

import com.obvario.wms.pda.TestServer
import com.obvario.wms.pda.shownAlert
import com.obvario.wms.pda.waitFor
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.request.ApiClient
import app.request.ApiRequest
import com.obvario.wms.pda.R
import com.obvario.wms.pda.data.model.AddTransferItemRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** 移库：列表 / 新建、扫码加明细、改删明细、执行，走真实页面与服务端替身。 */
@RunWith(RobolectricTestRunner::class)
class TransferJobsTest {

    /**
     * JUnit 4 only accepts rules on public members, so the annotation targets the getter. A new
     * TestServer is made for each test method.
     */
    @get:Rule
    val server = TestServer()

    /**
     * Waits for the toast rather than asserting it, because it appears only after the server
     * answers.
     */
    private fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /**
     * The extra key is written as a literal. The wait needs both the loaded order and the visible
     * bottom bar before a test touches the screen.
     */
    private fun detail(): InventoryTransferDetailActivity = Robolectric.buildActivity(
        InventoryTransferDetailActivity::class.java, Intent().putExtra("extra_transfer_id", 401L)
    ).setup().get().also { a -> waitFor { a.order != null && a.binding.bottomBar.visibility == View.VISIBLE } }

    private fun dialog() = shownAlert()

    private fun AlertDialog.press(which: Int) = getButton(which).performClick()

    private fun pickLocation(a: InventoryTransferDetailActivity, code: String) {
        // A location code is fed only after scanFilter is set by the preceding target tap, so the
        // scan is taken as a location.
        waitFor { a.scanFilter != null }
        a.onCodeScanned(code)
    }

    @Test
    fun listsCreatesAndOpensTransfers() {
        val list = Robolectric.buildActivity(InventoryTransferActivity::class.java).setup().get()
        waitFor { list.binding.listContainer.childCount == 1 }
        assertEquals("共 1 张", list.binding.tvCount.text.toString())
        list.binding.listContainer.getChildAt(0).performClick()
        assertEquals(401L, shadowOf(list).nextStartedActivity.getLongExtra("extra_transfer_id", 0))

        list.binding.button.performClick()
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        var next: Intent? = null
        // The intent is kept in next because nextStartedActivity consumes it on the first non-null
        // read.
        waitFor { next = shadowOf(list).nextStartedActivity; next != null }
        // A new transfer must get an id above the seeded 401.
        assertTrue(next!!.getLongExtra("extra_transfer_id", 0) > 401)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已创建：TR"))
    }

    @Test
    fun scanAddsBatchLinesWithTargets() {
        val a = detail()
        a.onCodeScanned("6901234567892")
        // Earlier dialogs stay in ShadowDialog's list, so the wait looks for the one holding
        // cb_src_container.
        waitFor { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing && it.findViewById<LinearLayout>(R.id.cb_src_container) != null } }
        val batches = dialog()
        val rows = batches.findViewById<LinearLayout>(R.id.cb_src_container)!!
        assertEquals(2, rows.childCount)
        val qty = rows.getChildAt(0).findViewById<EditText>(R.id.cb_et_qty)
        // Emptying the second row's quantity leaves only the first row to be checked and added.
        rows.getChildAt(1).findViewById<EditText>(R.id.cb_et_qty).setText("")
        // 101 is one over the 100 the test expects to be movable from A-01-01, so the dialog
        // refuses it before any request.
        qty.setText("101")
        batches.press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("A-01-01：数量超过可移 100", ShadowToast.getTextOfLatestToast())
        // A valid quantity is still refused until the row has a target location.
        qty.setText("30")
        batches.press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("A-01-01：请选择目标储位", ShadowToast.getTextOfLatestToast())

        val target = rows.getChildAt(0).findViewById<TextView>(R.id.cb_txt_target_loc)
        target.performClick()
        pickLocation(a, "B-02-01")
        waitFor { target.text.toString() == "目标储位：B-02-01" }
        batches.press(AlertDialog.BUTTON_POSITIVE)
        toast("已新增 1 条移库明细")
        val added = a.items.single { it.id != 411L }
        // The new line is expected to go from location 1 (A-01-01) to location 3 (B-02-01) with
        // quantity 30.
        assertEquals(listOf(1L, 3L, 30L), listOf(added.fromLocationId, added.toLocationId, added.quantity.toLong()))
        assertEquals(2, a.binding.llItems.childCount)
    }

    @Test
    fun changesQuantityAndTargetThenDeletes() {
        val a = detail()
        a.binding.llItems.getChildAt(0).performClick()
        val edit = dialog()
        val input = findEdit(edit.window!!.decorView)!!
        // 0 fails the positive-integer check on the device, without a server call.
        input.setText("0")
        edit.press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("请输入有效正整数", ShadowToast.getTextOfLatestToast())
        // 999 passes the local check but is refused by the server, whose message gives 50 as
        // available. The line is then tapped again to reopen the dialog.
        input.setText("999")
        edit.press(AlertDialog.BUTTON_POSITIVE)
        toast("来源储位库存不足（可用 50）")
        a.binding.llItems.getChildAt(0).performClick()
        findEdit(dialog().window!!.decorView)!!.setText("20")
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        toast("已更新数量")
        waitFor { a.items.single().quantity == 20 }

        a.binding.llItems.getChildAt(0).performClick()
        // The neutral button changes the target. The new location is then scanned as in the add
        // flow.
        dialog().press(AlertDialog.BUTTON_NEUTRAL)
        pickLocation(a, "B-02-01")
        toast("已更新目标储位")
        waitFor { a.items.single().toLocationId == 3L }

        a.binding.llItems.getChildAt(0).findViewById<View>(R.id.btnDel).performClick()
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        toast("已删除明细")
        waitFor { a.items.isEmpty() && a.binding.llItems.childCount == 0 }
    }

    @Test
    fun executesOnlyWhenEveryLineHasATarget() {
        runBlocking {
            // Adds a second line to transfer 401 that has no target location. Execution is refused
            // until that line is deleted.
            ApiRequest.requestWithAuth { ApiClient.transferApi().addItem(401, AddTransferItemRequest(22, 2, 0, "2026-08-01", "2028-08-01", quantity = 5)) }
        }
        val a = detail()
        a.binding.btnConfirm.performClick()
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        toast("还有明细未指定目标储位")

        // Row 1 is the line just added, which is the one without a target.
        a.binding.llItems.getChildAt(1).findViewById<View>(R.id.btnDel).performClick()
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        toast("已删除明细")
        waitFor { a.items.size == 1 }
        a.binding.btnConfirm.performClick()
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        toast("移库完成，库存已生效")
        waitFor { a.binding.tvStatus.text.toString() == "已执行" }
        // After execution, the status and the confirm button both read "已执行".
        assertEquals("已执行", a.binding.btnConfirm.text.toString())
    }

    private fun findEdit(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findEdit(v.getChildAt(it)) }
        else -> null
    }
}

/*
 * Drives the stocktake list and detail screens under Robolectric against the server double from
 * the TestServer rule, checking screen text, toasts, dialogs and the detail screen's items. Each
 * test builds its own activity. detail() holds the test until the bottom bar is visible, which the
 * tests treat as the stocktake having loaded. The dialog helpers act on the alert from shownAlert
 * at the moment of the call, so each step presses buttons on whichever dialog is up then. Steps
 * that follow a server round trip wait on a condition through waitFor.
 */
package com.obvario.wms.pda.ui.stocktake

import com.obvario.wms.pda.TestServer
import com.obvario.wms.pda.shownAlert
import com.obvario.wms.pda.waitFor
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.request.ApiClient
import app.request.ApiRequest
import com.google.android.material.textfield.TextInputLayout
import com.obvario.wms.pda.R
import com.obvario.wms.pda.data.model.CountQuantityRequest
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

/** 盘点：列表 / 新建、扫码录入、改删条目、差异过账，走真实页面与服务端替身。 */
@RunWith(RobolectricTestRunner::class)
class StocktakeJobsTest {

    /**
     * JUnit 4 only accepts rules on public members, so the annotation targets the getter. JUnit
     * makes a new test instance, and with it a new TestServer, for every test method.
     */
    @get:Rule
    val server = TestServer()

    /**
     * setup() takes the activity through create, start and resume. The id defaults to 301, the
     * stocktake the list test expects the server to hold.
     */
    private fun detail(id: Long = 301): StocktakeDetailActivity = Robolectric.buildActivity(
        StocktakeDetailActivity::class.java, Intent().putExtra(StocktakeDetailActivity.EXTRA_STOCKTAKE_ID, id)
    ).setup().get().also { a -> waitFor { a.binding.bottomBar.visibility == View.VISIBLE } }

    private fun dialog() = shownAlert()

    private fun AlertDialog.button(which: Int) = getButton(which).performClick()

    @Test
    fun listsCreatesAndOpensStocktakes() {
        // The list is expected to show exactly one stocktake, so the text reads "共 1 张".
        val list = Robolectric.buildActivity(StocktakeActivity::class.java).setup().get()
        waitFor { list.binding.llList.childCount == 1 }
        assertEquals("共 1 张", list.binding.tvCount.text.toString())
        // nextStartedActivity removes the intent it returns, so each started activity can be read
        // only once.
        list.binding.llList.getChildAt(0).performClick()
        assertEquals(301L, shadowOf(list).nextStartedActivity.getLongExtra(StocktakeDetailActivity.EXTRA_STOCKTAKE_ID, 0))

        list.binding.button.performClick()
        dialog().button(AlertDialog.BUTTON_POSITIVE)
        var next: Intent? = null
        // The intent is kept in next because the first non-null read consumes it, and reading
        // again would give null.
        waitFor { next = shadowOf(list).nextStartedActivity; next != null }
        // A newly created stocktake must get an id above the seeded 301.
        assertTrue(next!!.getLongExtra(StocktakeDetailActivity.EXTRA_STOCKTAKE_ID, 0) > 301)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已创建：ST"))
    }

    @Test
    fun scanShowsBatchRowsAndSavesCounts() {
        val a = detail()
        // "000000" is expected to match no product, so an alert whose message starts with
        // "条码：000000" appears.
        a.onCodeScanned("000000")
        waitFor { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing } }
        assertTrue(dialog().findViewById<TextView>(android.R.id.message)!!.text.startsWith("条码：000000"))
        // The not-found alert is dismissed so that it is no longer the showing alert when the
        // batch dialog is looked up.
        dialog().dismiss()

        a.binding.scanBar.etScan.setText("6901234567892")
        // Submitting the scan field with the search action covers typed entry, not only
        // onCodeScanned.
        a.binding.scanBar.etScan.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // ShadowDialog keeps earlier dialogs in its list, so the wait looks for the dialog holding
        // llContainer, not just any alert.
        waitFor { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing && it.findViewById<LinearLayout>(R.id.llContainer) != null } }
        val rows = dialog().findViewById<LinearLayout>(R.id.llContainer)!!
        assertEquals(2, rows.childCount)
        val counts = (0 until 2).map { rows.getChildAt(it).findViewById<EditText>(R.id.etCount) }
        // One bad field blocks the whole save: the toast appears and no request is made.
        counts[1].setText("x")
        dialog().button(AlertDialog.BUTTON_POSITIVE)
        assertEquals("请输入有效数字", ShadowToast.getTextOfLatestToast())
        counts[0].setText("98")
        counts[1].setText("20")
        dialog().button(AlertDialog.BUTTON_POSITIVE)
        waitFor { a.items.size == 2 && a.items.all { it.counted } }
        // Of the two batch rows, one is expected to update an existing line and one to add a line.
        assertEquals("已保存：新增 1 条，修改 1 条", ShadowToast.getTextOfLatestToast())
        assertEquals(2, a.binding.llItems.childCount)
    }

    @Test
    fun editsAndDeletesACountedLine() {
        val a = detail()
        // Tapping a counted line opens an edit dialog whose field has no known id, so findEdit
        // searches its decor view.
        a.binding.llItems.getChildAt(0).performClick()
        val edit = dialog()
        val input = findEdit(edit.window!!.decorView)!!
        input.setText("-1")
        edit.button(AlertDialog.BUTTON_POSITIVE)
        assertEquals("数量不能为负数", ShadowToast.getTextOfLatestToast())
        input.setText("95")
        edit.button(AlertDialog.BUTTON_POSITIVE)
        waitFor { a.items.firstOrNull()?.countQuantity == 95 }
        assertEquals("已保存：95", ShadowToast.getTextOfLatestToast())

        a.binding.llItems.getChildAt(0).performClick()
        // The negative button starts deletion. Idling the main looper lets the confirmation dialog
        // show before dialog() looks for it.
        dialog().button(AlertDialog.BUTTON_NEGATIVE)
        shadowOf(Looper.getMainLooper()).idle()
        dialog().button(AlertDialog.BUTTON_POSITIVE)
        waitFor { a.items.isEmpty() }
        assertEquals("已删除条目", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun postsWithReasonWhenCountsDiffer() {
        // Counts item 311 as 90 through the API before the screen opens, so that exactly one line
        // differs from its system quantity. runBlocking waits for the call to finish.
        runBlocking { ApiRequest.requestWithAuth { ApiClient.stocktakeApi().submitCount(311, CountQuantityRequest(90)) } }
        val a = detail()
        // The finish button shows how many lines differ: here 1.
        assertEquals("差异过账（1 条）", a.binding.btnFinish.text.toString())
        a.binding.btnFinish.performClick()
        val confirm = dialog()
        confirm.button(AlertDialog.BUTTON_POSITIVE)
        // An empty reason keeps the dialog open and puts the error on tilReason.
        assertEquals("请填写差异原因", confirm.findViewById<TextInputLayout>(R.id.tilReason)!!.error)
        confirm.findViewById<EditText>(R.id.etReason)!!.setText("破损")
        confirm.button(AlertDialog.BUTTON_POSITIVE)
        waitFor { ShadowToast.getTextOfLatestToast() == "过账完成，盘点单已关闭" }
        assertEquals("已过账", a.binding.tvStatus.text.toString())
        assertEquals("过账原因：破损", a.binding.tvActionHint.text.toString())
    }

    /**
     * Depth-first search that returns the first EditText under v, or null if there is none.
     */
    private fun findEdit(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findEdit(v.getChildAt(it)) }
        else -> null
    }
}

/*
 * Runs the receiving and shelving screens, the location and spec pickers and code lookup against a
 * WmsServer it starts itself before each test. base_url is set without a trailing slash, and login
 * goes through userRepository. Its own waitFor idles the main looper without moving its clock
 * forward, unlike the shared one, and names the awaited state in the timeout message. clickRow
 * lays out a dialog's list so its rows can be clicked. stock reads quantities back from the server
 * to check what a submission changed.
 */
package com.obvario.wms.pda.ui.receiving

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ItemApi
import app.assist.AiPrefill
import app.inventory.LocationAdapter
import app.location.ProductLookup
import app.location.SpecStockCounter
import app.productspec.ProductSpecPicker
import app.request.ApiClient
import app.request.ApiRequest
import com.obvario.wms.pda.R
import com.obvario.wms.pda.WmsApp
import com.obvario.wms.pda.data.model.Location
import com.obvario.wms.pda.data.model.LoginRequest
import com.sun.net.httpserver.HttpServer
import dialog.InventoryScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import wms.server.WmsServer

/** 收货、上架（含 AI 预填）、储位/规格选择与扫码识别，经真实页面对接服务端替身。 */
@RunWith(RobolectricTestRunner::class)
class ReceivingFlowTest {
    private lateinit var server: HttpServer

    @Before
    fun start() {
        server = WmsServer.start(0)
        WmsApp.instance.config.prefs.edit().putString("base_url", "http://127.0.0.1:${server.address.port}").commit()
        ApiClient.reset()
        WmsApp.instance.session.token = runBlocking {
            ApiRequest.requestWithAuth { ApiClient.userRepository.login(LoginRequest("WH01", "admin", "123456")) }
        }.token
    }

    @After
    fun stop() = server.stop(0)

    /**
     * idle() runs only tasks that are already due; with 1500 turns of a 20 ms sleep the wait gives
     * up after roughly 30 seconds plus run time.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what (toast: ${ShadowToast.getTextOfLatestToast()})")
    }

    private fun toast(text: String) = waitFor(text) { ShadowToast.getTextOfLatestToast() == text }

    private fun stock(code: String, locationId: Long) = runBlocking {
        ApiRequest.requestWithAuth { ApiClient.create(ItemApi::class.java).listItems(keyword = code, locationId = locationId) }
    }.safeItems.sumOf { it.quantity }

    /** 弹窗里的列表点第 index 行。 */
    private fun clickRow(list: RecyclerView, index: Int) {
        // Until a RecyclerView has been measured and laid out it has no view holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // Runs the work that the click posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shelve(intent: Intent? = null) = Robolectric.buildActivity(ShelveActivity::class.java, intent).setup().get()

    @Test
    fun receiveOrder() {
        val a = Robolectric.buildActivity(ReceiveActivity::class.java).setup().get()
        a.onCodeScanned("RK-NONE")
        // An unknown code shows the empty-state title.
        waitFor("not found") { a.binding.tvEmptyTitle.text == "未找到可收货的入库单" }
        a.onCodeScanned("JH2026121600001")
        waitFor("order shown") { a.binding.tvOrderNo.text == "JH2026121600001" && a.binding.itemsContainer.childCount == 2 }
        assertEquals("客户入库", a.binding.tvOrderType.text.toString())
        a.binding.btnReceive.performClick()
        toast("登记收货成功")
        // Reads order 101 back from the server, so the check covers the stored state and not just
        // the screen.
        assertEquals("RECEIVED", runBlocking { ApiRequest.requestWithAuth { ApiClient.receivingApi().detail(101) } }.status)
    }

    @Test
    fun shelveOrderWithPicker() {
        val a = shelve()
        a.onCodeScanned("JH2026121600001")
        // The first order has not been received yet, so shelving it is refused with its current
        // status.
        toast("仅已收货状态的订单可以上架，当前：待收货")
        a.onCodeScanned("JH2026121600002")
        waitFor("rows") { a.rows.size == 2 && a.binding.submitButton.text == "请先完成储位分配" }
        // Each row opens the location dialog, waits for its 4 locations and picks the first one,
        // which gives each row one allocation.
        for (row in a.rows) {
            row.binding.btnAddLocation.performClick()
            val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvLocations)!!
            waitFor("locations") { (list.adapter?.itemCount ?: 0) == 4 }
            clickRow(list, 0)
        }
        // The two rows end up with single allocations of 8 and 4.
        assertEquals(listOf(8, 4), a.rows.map { it.allocations.single().quantity })
        assertEquals("提交上架", a.binding.submitButton.text)
        a.binding.submitButton.performClick()
        // android.R.id.button1 is the positive button of the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.button1)!!.performClick()
        toast("上架完成，单据已完结")
        assertEquals(108, stock("P001-01", 1))
    }

    @Test
    fun shelveWithAiPrefill() {
        val payload = ApiClient.gson.toJson(AiPrefill("JH2026121600002", "B-02-01", null as String?, 3))
        val a = shelve(Intent(WmsApp.instance, ShelveActivity::class.java)
            .putExtra("prefill_code", "JH2026121600002").putExtra("ai_prefill_payload", payload))
        // The prefill is applied after the order loads, so the test waits for the first row to get
        // its allocation.
        waitFor("prefill applied") { a.rows.firstOrNull()?.allocations?.size == 1 }
        val alloc = a.rows[0].allocations[0]
        assertEquals("B-02-01" to 3, alloc.location.code to alloc.quantity)
    }

    @Test
    fun pickLocationForSpec() {
        val a = shelve()
        var picked: Location? = null
        // The callback records the chosen location, so the test can tell a refused pick from an
        // accepted one.
        val picker = InventoryScreen(a, SpecStockCounter(21, "P002-01", "洗衣液 / 2kg")) { picked = it }
        picker.run(emptySet()) {}
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvLocations)!!
        val adapter = list.adapter as LocationAdapter
        // The adapter has the stock map once stock has loaded, and by then A-01-02 sorts first.
        waitFor("stock sorted") { adapter.stockMap != null && adapter.locations.size == 4 }
        assertEquals("A-01-02", (adapter.locations[0] as Location).code)
        // Row 1 is A-01-01, which has no stock of this spec, so the pick is refused and picked
        // stays null.
        clickRow(list, 1)
        toast("该储位库存不足：A-01-01 没有「洗衣液 / 2kg」的库存")
        assertNull(picked)
        // A scanned location code in lower case still matches A-01-02; handleScan returns true and
        // picks it.
        assertTrue(picker.handleScan("a-01-02"))
        waitFor("picked") { picked?.code == "A-01-02" }
    }

    @Test
    fun pickSpecByHandAndLookUpCodes() {
        val a = shelve()
        var got: Pair<Long, String>? = null
        ProductSpecPicker(a) { id, name -> got = id to name }.showSpecDialog()
        val d: Dialog = ShadowDialog.getLatestDialog()
        waitFor("specs") { d.findViewById<TextView>(R.id.tvSpecCount)!!.text.startsWith("共 4 个规格") }
        val search = d.findViewById<EditText>(R.id.etSearch)!!
        search.setText("洗衣液")
        // Typing filters the list at once: 2 of the 4 specs match.
        assertEquals("共 4 个规格，当前显示 2 个", d.findViewById<TextView>(R.id.tvSpecCount)!!.text.toString())
        search.setText("P002-02")
        // Submitting an exact spec code selects that spec and reports its id and name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(22L to "洗衣液 / 3kg", got)
        runBlocking {
            // A barcode resolves to spec 11, a bare product code has no spec id, SN0001 is marked
            // as a unique code, and an unknown code gives null.
            assertEquals(11L, ProductLookup.resolve("6901234567892")?.specId)
            assertNull(ProductLookup.resolve("P002")?.specId)
            assertTrue(ProductLookup.resolve("SN0001")!!.isUniqueCode)
            assertNull(ProductLookup.resolve("NO-SUCH-CODE"))
        }
    }
}

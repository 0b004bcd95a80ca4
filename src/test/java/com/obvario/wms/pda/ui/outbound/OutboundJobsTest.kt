/*
 * Runs the outbound screens against the WmsServer that the TestServer rule starts and logs into
 * before each test: pick, unshelve and pack, and ship. Codes are fed straight to onCodeScanned.
 * The tests then wait with the shared waitFor for the toast, row count or order status that the
 * asynchronous server answer produces. dialog() takes the showing alert through shownAlert,
 * because a loading dialog may have opened after it; confirm waits for such an alert and presses
 * its positive button.
 */
package com.obvario.wms.pda.ui.outbound

import com.obvario.wms.pda.TestServer
import com.obvario.wms.pda.shownAlert
import com.obvario.wms.pda.waitFor
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.assist.AiPrefill
import app.request.ApiClient
import com.obvario.wms.pda.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** 出库：拣货、下架 / 打包、装车发货，走真实页面与服务端替身。 */
@RunWith(RobolectricTestRunner::class)
class OutboundJobsTest {

    @get:Rule
    val server = TestServer()

    /**
     * Passes only when the latest toast equals the text exactly.
     */
    private fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    private fun dialog() = shownAlert()

    private fun confirm() {
        waitFor { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing } }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun picksScansRefusesConfirmsAndReverts() {
        val a = Robolectric.buildActivity(PickActivity::class.java).setup().get()
        // Scanning the order number loads the order and its two lines.
        a.onCodeScanned("CK2026121600001")
        waitFor { a.binding.itemContainer.childCount == 2 }
        a.onCodeScanned("SN0001")
        toast("已扫唯一码 SN0001（1 件）")
        // A unique code already used in this order is refused.
        a.onCodeScanned("SN0001")
        toast("唯一码 SN0001 已在本单中使用")
        a.onCodeScanned("SN0002")
        toast("已扫唯一码 SN0002（1 件）")
        // SN0001 and SN0002 already fill the 2-unit earphone line, so a third unique code for it
        // is refused.
        a.onCodeScanned("SN0003")
        toast("「蓝牙耳机 / 黑色」已拣满（2 件）")
        // A barcode with no matching line in this order is refused.
        a.onCodeScanned("6902345678909")
        toast("本单里没有 6902345678909 对应的商品")

        // The barcode opens a quantity dialog, prefilled with the 5 units still to pick.
        a.onCodeScanned("6901234567892")
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<EditText>(R.id.etQuantity) != null } }
        assertEquals("5", dialog().findViewById<EditText>(R.id.etQuantity)!!.text.toString())
        dialog().findViewById<EditText>(R.id.etQuantity)!!.setText("6")
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Over-picking is checked on the spot, with no wait, and the dialog stays open for another
        // try.
        assertEquals("「矿泉水 / 550ml×24」只差 5 件，不能多拣", ShadowToast.getTextOfLatestToast())
        dialog().findViewById<EditText>(R.id.etQuantity)!!.setText("5")
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(a.binding.confirmButton.isEnabled)
        a.binding.confirmButton.performClick()
        toast("拣货已提交")
        waitFor { a.order?.status == "PICKING" }
        // 2 units from unique codes plus 5 by quantity gives 7 of 7.
        assertEquals("已拣 7 / 7 件", a.binding.progressText.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // 扫码去重窗口（600 ms）之后再重新加载同一单号
        a.binding.btnRevert.performClick()
        toast("拣货已撤销")
        waitFor { a.order?.status == "APPROVED" }
    }

    @Test
    fun pickOpensWithAiPrefill() {
        // The prefilled quantity and location code show up in the quantity dialog that opens on
        // its own.
        val prefill = AiPrefill("CK2026121600001", "A-01-01", "矿泉水", 3)
        val intent = Intent().putExtra("prefill_code", prefill.orderNo)
            .putExtra("ai_prefill_payload", ApiClient.gson.toJson(prefill))
        Robolectric.buildActivity(PickActivity::class.java, intent).setup().get()
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<EditText>(R.id.etQuantity) != null } }
        assertEquals("3", dialog().findViewById<EditText>(R.id.etQuantity)!!.text.toString())
        assertTrue(dialog().findViewById<TextView>(R.id.tvLocation)!!.text.startsWith("A-01-01"))
    }

    @Test
    fun unshelvesThenPacks() {
        val u = Robolectric.buildActivity(OutboundActionActivity::class.java).setup().get()
        u.onCodeScanned("CK2026121600001")
        // An order that is only approved gets a disabled button with a label explaining why.
        waitFor { u.binding.btnAction.text.toString() == "已审批，不可下架" }
        assertFalse(u.binding.btnAction.isEnabled)
        u.onCodeScanned("CK2026121600003")
        waitFor { u.binding.btnAction.isEnabled }
        u.binding.btnAction.performClick()
        confirm()
        toast("下架成功，请前往「打包」")
        assertEquals("已下架，不可下架", u.binding.btnAction.text.toString())

        // extra_action "pack" puts the same activity into pack mode.
        val p = Robolectric.buildActivity(OutboundActionActivity::class.java, Intent().putExtra("extra_action", "pack")).setup().get()
        p.onCodeScanned("CK2026121600003")
        // CK2026121600003 was unshelved earlier in this test, so it loads as UNSHELVING and can be
        // packed.
        waitFor { p.currentOrder?.status == "UNSHELVING" }
        assertTrue(p.binding.btnAction.isEnabled)
        p.binding.btnAction.performClick()
        confirm()
        toast("打包成功，请前往「装车发货」")
        assertEquals("PACKING", p.currentOrder?.status)
    }

    @Test
    fun shipsWithPlateAndRemarkChecks() {
        val s = Robolectric.buildActivity(ShipActivity::class.java).setup().get()
        s.onCodeScanned("NOPE")
        // An unknown code shows the empty-state title.
        waitFor { s.binding.tvEmptyTitle.text.toString() == "未找到出库单" }
        s.onCodeScanned("CK2026121600001")
        waitFor { s.order != null }
        assertFalse(s.binding.btnConfirm.isEnabled)
        // An order that has not been packed keeps confirm disabled and names the status it needs.
        assertEquals("该单据当前状态为「已审批」，前置状态要求：已打包", s.binding.tvActionHint.text.toString())

        s.onCodeScanned("CK2026121600005")
        waitFor { s.binding.btnConfirm.isEnabled }
        // 51 characters is one over the 50 limit, so the plate field gets an error with no request
        // sent.
        s.binding.etPlate.setText("沪".repeat(51))
        s.binding.btnConfirm.performClick()
        assertEquals("车牌号不能超过 50 字符", s.binding.plateLayout.error)
        s.binding.etPlate.setText("沪A12345")
        s.binding.etRemark.setText("轻放")
        s.binding.btnConfirm.performClick()
        confirm()
        toast("发货完成，单据已完结")
        assertEquals("COMPLETED", s.order?.status)
    }
}

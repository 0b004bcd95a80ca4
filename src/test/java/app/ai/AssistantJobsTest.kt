/*
 * Robolectric tests that drive the assistant through its real views: a GuideActivity is built, the
 * floating ball is clicked to open the panel, text is typed and sent, and the test waits for
 * message cards containing expected text. A TestServer rule answers the HTTP calls, started
 * activities are read from the shadow activity, and the hold-to-talk tests grant the record
 * permission and script what ASR reports before touching the mic button.
 */
package app.ai

import com.obvario.wms.pda.TestServer
import com.obvario.wms.pda.waitFor
import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.request.ApiClient
import com.iflytek.sparkchain.core.asr.ASR
import com.obvario.wms.pda.WmsApp
import com.obvario.wms.pda.ui.guide.GuideActivity
import com.obvario.wms.pda.ui.outbound.PickActivity
import com.obvario.wms.pda.ui.receiving.ShelveActivity
import app.assist.AiPrefill
import app.assist.OrderTextParser
import app.assist.RewrittenResult
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** AI 助手：悬浮球、面板、本地指令经服务端替身执行、大模型不可用、按住说话。 */
@RunWith(RobolectricTestRunner::class)
class AssistantJobsTest {

    @get:Rule
    val server = TestServer()

    @Before
    fun start() {
        // Clears the scripted recognition result before each test; with none set, starting
        // dictation fails, which failedStartGivesOneMessageAndNextPressWorks relies on.
        ASR.setResultText(null)
    }

    /** 点悬浮球打开面板 */
    private fun openPanel(): AiPanelDialog {
        val a = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val ball = a.aiBall!!.fab.fabView!!
        assertEquals("AI 助手", ball.contentDescription)
        ball.performClick()
        val panel = a.aiBall!!.panel!!
        assertTrue(panel.dialog.isShowing)
        assertEquals(View.GONE, ball.visibility)
        return panel
    }

    @Test
    fun opensMisheardPageAndKeepsTheConversation() {
        val panel = openPanel()
        val a = panel.activity as GuideActivity
        // 捡货 is a mis-hearing of 拣货: the card names both and the pick screen is started.
        send(panel, "捡货")
        waitCard(panel, "打开「拣货」（听成「捡货」）")
        assertEquals(PickActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        panel.dismissPanel()
        // After dismissal the ball's panel reference is cleared; clicking the ball again builds a
        // new panel whose cards still include the earlier message.
        waitFor { a.aiBall!!.panel == null }
        a.aiBall!!.fab.fabView!!.performClick()
        assertTrue(cardTexts(a.aiBall!!.panel!!).contains("捡货"))
    }

    @Test
    fun rangeAsksThenConfirmButtonRunsThenClearAndGuide() {
        val panel = openPanel()
        // A range of three numbers needs confirmation before anything runs, and the run then
        // reports all three as not received.
        send(panel, "收货JH2026121600002到JH2026121600004")
        waitCard(panel, "待确认：收货 3 张")
        findText(panel.binding.messageList, "确认执行")!!.performClick()
        waitCard(panel, "3 张单据都没有收货成功")
        panel.binding.clearText.performClick()
        // Clearing leaves exactly one greeting card and removes the earlier result.
        assertEquals(listOf("你好，我是 AI 助手"), cardTexts(panel).filter { it.startsWith("你好") })
        assertTrue(cardTexts(panel).none { it.contains("没有收货成功") })
        panel.binding.guideText.performClick()
        assertEquals(GuideActivity::class.java.name, shadowOf(panel.activity).nextStartedActivity.component!!.className)
    }

    /**
     * Depth-first search over every ViewGroup, returning the first TextView whose whole text
     * matches.
     */
    private fun findText(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun phraseListFillsTheInput() {
        val panel = openPanel()
        panel.binding.phrasesButton.performClick()
        // The phrase chip lives in the panel's popup, not in the message list.
        val chip = findText(panel.popup!!.contentView, "收货JH-00001到JH-00020的订单")!!
        chip.performClick()
        assertEquals("收货JH-00001到JH-00020的订单", panel.binding.inputField.text.toString())
        assertEquals("已填进输入框，把单号改成你自己的再发送", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun draggedBallKeepsItsPlaceOnTheNextScreen() {
        val a = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val ball = a.aiBall!!.fab.fabView!!
        val t = SystemClock.uptimeMillis()
        // Down at (300,600), a move to (100,200), then a move far past the top-left corner; both
        // margins must end at 0.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 600f, 0))
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100f, 200f, 0))
        // 拖过左上边缘：停在容器里
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -2000f, -2000f, 0))
        val dragged = ball.layoutParams as android.widget.FrameLayout.LayoutParams
        assertEquals(0, dragged.leftMargin)
        assertEquals(0, dragged.topMargin)
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100f, 200f, 0))
        // Releasing stores a position ratio; a fresh activity reads it back and anchors the ball
        // TOP|START.
        assertTrue(common.Prefs.sp.getFloat("ai_ball_x_ratio", -1f) >= 0f)
        val next = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val lp = next.aiBall!!.fab.fabParams!!
        assertEquals(android.view.Gravity.TOP or android.view.Gravity.START, lp.gravity)
    }

    private fun cardTexts(panel: AiPanelDialog): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView) out.add(v.text.toString())
            // Only LinearLayouts are descended, so TextViews inside other containers are not
            // collected, unlike findText.
            if (v is LinearLayout) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(panel.binding.messageList)
        return out
    }

    private fun send(panel: AiPanelDialog, text: String) {
        panel.binding.inputField.setText(text)
        panel.binding.sendButton.performClick()
    }

    private fun waitCard(panel: AiPanelDialog, text: String) = waitFor { cardTexts(panel).any { it.contains(text) } }

    @Test
    fun ballOpensPanelAndLocalCommandsRunOnTheServer() {
        val panel = openPanel()
        send(panel, "帮助")
        waitCard(panel, "可以这样说")
        // Receiving one order succeeds, and the same sentence sent again straight away gets the
        // already-done reply.
        send(panel, "收货JH2026121600001")
        waitCard(panel, "已收货 1 张单据")
        // 2 秒内同一条再说一遍：忽略
        send(panel, "收货JH2026121600001")
        waitCard(panel, "刚刚已经执行过收货")
        // Packing this order fails and is reported as a one-order batch failure.
        send(panel, "打包CK2026121600003")
        waitCard(panel, "1 张单据都没有打包成功")
        // 下架会真实扣减库存：先问
        send(panel, "下架CK2026121600003")
        waitCard(panel, "待确认：下架 CK2026121600003")
        panel.dismissPanel()
        waitFor { !panel.dialog.isShowing }
    }

    @Test
    fun pendingBatchAsksFirstAndConfirmRuns() {
        val panel = openPanel()
        // A request for all pending orders lists the match first; typing 确认 then runs it.
        send(panel, "下架所有待下架的单")
        waitCard(panel, "CK2026121600003")
        send(panel, "确认")
        waitCard(panel, "已下架 1 张单据")
    }

    @Test
    fun batchGoesOnWhenALookupFails() {
        // Registered before the panel opens: each receiving-order lookup answers 500 with no body,
        // which -1 selects.
        server.server.createContext("/receiving-orders") { ex -> ex.sendResponseHeaders(500, -1); ex.close() }
        val panel = openPanel()
        send(panel, "收货JH2026121600001,JH2026121600002")
        findText(panel.binding.messageList, "确认执行")!!.performClick()
        waitCard(panel, "2 张单据都没有收货成功")
        // The second number's failure is still listed, so one failed lookup does not stop the
        // batch.
        waitCard(panel, "JH2026121600002：查询入库单失败")
    }

    @Test
    fun sentenceNoRuleTakesGoesToServerWhichIsUnavailable() {
        val panel = openPanel()
        send(panel, "今天天气怎么样呢朋友")
        // An unmatched sentence goes to the model, which is unavailable here, so the user is told
        // to rephrase and the status shows fixed phrases only.
        waitCard(panel, "改一下重发")
        assertEquals("仅固定话术", panel.binding.modelStatusText.text.toString())
    }

    @Test
    fun datePhrasesBecomeOrderNumbers() {
        // Dates are computed in the zone the parser is given, formatted as yyyyMMdd, and joined as
        // prefix + date + five-digit sequence.
        val today = LocalDate.now(ZoneId.of("Asia/Shanghai"))
        val d = { days: Long -> today.plusDays(days).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) }
        assertEquals("收货JH${d(0)}00001,JH${d(0)}00002,JH${d(0)}00003",
            (OrderTextParser.parse("收货今天第一到第三单", today) as RewrittenResult).text)
        val panel = openPanel()
        send(panel, "收货今天第3单")
        waitCard(panel, "JH${d(0)}00003")
        send(panel, "下架昨天第2单")
        waitCard(panel, "CK${d(-1)}00002")
        // 取消 answers the pending 下架 question before the next request.
        send(panel, "取消")
        send(panel, "拣货今天第1个退货单")
        // A return order cannot be picked, so the reply says that document type does not exist.
        waitCard(panel, "没有「退货出库单」这种单据")
    }

    @Test
    fun typedPickAndShelveOpenThePageWithPrefill() {
        val panel = openPanel()
        send(panel, "拣货CK2026121600002 A-01 苹果 2个")
        // The pick prefill travels as a prefill_code extra plus a JSON AiPrefill payload with
        // order, location, item and quantity.
        waitCard(panel, "单号 CK2026121600002，储位 A-01，商品 苹果，数量 2")
        var next = shadowOf(panel.activity).nextStartedActivity
        assertEquals(PickActivity::class.java.name, next.component!!.className)
        assertEquals("CK2026121600002", next.getStringExtra("prefill_code"))
        assertEquals(AiPrefill("CK2026121600002", "A-01", "苹果", 2),
            ApiClient.gson.fromJson(next.getStringExtra("ai_prefill_payload"), AiPrefill::class.java))
        send(panel, "我要把JH2026121600001上架到A-01 10个")
        waitCard(panel, "单号 JH2026121600001，储位 A-01，数量 10")
        next = shadowOf(panel.activity).nextStartedActivity
        assertEquals(ShelveActivity::class.java.name, next.component!!.className)
        // With no item named, the shelve payload carries null in that slot.
        assertEquals(AiPrefill("JH2026121600001", "A-01", null as String?, 10),
            ApiClient.gson.fromJson(next.getStringExtra("ai_prefill_payload"), AiPrefill::class.java))
    }

    private fun touch(panel: AiPanelDialog, action: Int) {
        val now = SystemClock.uptimeMillis()
        panel.binding.micButton.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
    }

    @Test
    fun holdToTalkFillsTheInput() {
        shadowOf(WmsApp.instance).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val panel = openPanel()
        ASR.setResultText("打包CK2026121600004")
        touch(panel, MotionEvent.ACTION_DOWN)
        // Pressing starts recording at once; releasing delivers the scripted text into the input
        // and returns the state to Idle.
        assertEquals(VoiceState.Recording, panel.state)
        touch(panel, MotionEvent.ACTION_UP)
        waitFor { panel.binding.inputField.text.toString() == "打包CK2026121600004" }
        assertEquals(VoiceState.Idle, panel.state)
    }

    @Test
    fun slideToCancelSendsNothing() {
        shadowOf(WmsApp.instance).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val panel = openPanel()
        ASR.setResultText("打包CK2026121600004")
        touch(panel, MotionEvent.ACTION_DOWN)
        // ACTION_CANCEL drops the utterance: a toast confirms it, and even after five seconds of
        // main-looper time the input stays empty.
        touch(panel, MotionEvent.ACTION_CANCEL)
        assertEquals("已取消，这句不发", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("", panel.binding.inputField.text.toString())
    }

    @Test
    fun failedStartGivesOneMessageAndNextPressWorks() {
        shadowOf(WmsApp.instance).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val panel = openPanel()
        val before = ShadowToast.shownToastCount()
        touch(panel, MotionEvent.ACTION_DOWN)
        // With no scripted text the start fails with exactly one toast carrying ASR.ERROR_NO_TEXT,
        // and the state is back at Idle, so the next press can start again.
        assertEquals("语音输入开不起来：" + ASR.ERROR_NO_TEXT, ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, ShadowToast.shownToastCount())
        assertEquals(VoiceState.Idle, panel.state)
        ASR.setResultText("帮助")
        touch(panel, MotionEvent.ACTION_DOWN)
        touch(panel, MotionEvent.ACTION_UP)
        waitFor { panel.binding.inputField.text.toString() == "帮助" }
    }
}

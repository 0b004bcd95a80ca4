/*
 * Runs the shell screens as real Robolectric activities against a WmsServer started for each test:
 * splash, login, main, server settings, guide, a scan screen and logout. start resets everything
 * these screens share between tests: the base_url preference, ApiClient, UserProfileLoader's
 * static timestamps and its private mutex. The helpers build an activity, find views through its
 * window, pop the next started intent from its shadow, and poll with the shared waitFor until an
 * intent arrives. Tests then check the target class name, the session token, the stored
 * preferences and the latest toast.
 */
package com.obvario.wms.pda.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.request.ApiClient
import app.request.ApiRequest
import app.service.LoginService
import app.session.UserProfileLoader
import com.obvario.wms.pda.R
import com.obvario.wms.pda.WmsApp
import com.obvario.wms.pda.data.model.LoginRequest
import com.obvario.wms.pda.waitFor
import com.obvario.wms.pda.ui.guide.GuideActivity
import com.obvario.wms.pda.ui.login.LoginActivity
import com.obvario.wms.pda.ui.main.MainActivity
import com.obvario.wms.pda.ui.outbound.OutboundActionActivity
import com.obvario.wms.pda.ui.receiving.ReceiveActivity
import com.obvario.wms.pda.ui.settings.ServerConfigActivity
import com.sun.net.httpserver.HttpServer
import common.Prefs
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
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.sync.Mutex
import wms.server.WmsServer

/** Jobs of the app shell through the real activities against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {

    private lateinit var server: HttpServer
    private val app get() = WmsApp.instance
    private val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    @Before
    fun start() {
        server = WmsServer.start(0)
        // Environment.isExternalStorageManager() (MainActivity's storage check) needs an external storage dir
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("external")
        app.config.prefs.edit().putString("base_url", baseUrl).commit()
        ApiClient.reset()
        // These static timestamps outlive a single test in the same process, so zeroing them gives
        // each test the same loader state.
        UserProfileLoader.lastSuccessTime = 0L
        UserProfileLoader.lastAttemptTime = 0L
        // A profile load left in flight by an earlier test never resumes (Robolectric drops the main looper's
        // pending work between tests) and would keep the loader's lock.
        (UserProfileLoader::class.java.getDeclaredField("mutex").apply { isAccessible = true }.get(null) as Mutex)
            .let { if (it.isLocked) it.unlock() }
    }

    @After
    fun stop() = server.stop(0)

    /**
     * The !! fails the test straight away if the login answer has no token.
     */
    private fun loginToken(): String = runBlocking {
        ApiRequest.requestWithAuth { ApiClient.service(LoginService::class.java).login(LoginRequest("WH01", "admin", "123456")) }
    }.token!!

    /**
     * inline with reified T makes T::class.java available; without an intent the activity is built
     * with none.
     */
    private inline fun <reified T : Activity> start(intent: Intent? = null): T =
        (if (intent == null) Robolectric.buildActivity(T::class.java) else Robolectric.buildActivity(T::class.java, intent))
            .setup().get()

    /** Activity typed, so the raw-typed screens' generic findViewById is not erased. */
    private fun <T : View> Activity.find(id: Int): T = window.decorView.findViewById(id)

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call yields the
     * next one and then null once the queue is empty.
     */
    private fun nextStarted(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    /**
     * Polls because the splash and login screens start the next activity only after a network
     * answer arrives.
     */
    private fun waitForStart(a: Activity): Intent {
        var next: Intent? = null
        waitFor { next = nextStarted(a); next != null }
        return next!!
    }

    /**
     * Searches the whole view tree under the receiver for the id before clicking.
     */
    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun startGoesToLoginWithoutTokenToMainWithTokenLogsOutWhenExpiredAndGoesOnWhenOffline() {
        app.session.token = null
        // With no token the splash goes to login.
        assertEquals(LoginActivity::class.java.name, waitForStart(start<SplashActivity>()).component!!.className)

        app.session.token = loginToken()
        assertEquals(MainActivity::class.java.name, waitForStart(start<SplashActivity>()).component!!.className)
        // The profile is loaded while the splash validates the token, which fills in the user
        // name.
        assertEquals("仓管员", app.session.getUserName())

        app.session.token = "expired"
        // The success recorded by the previous splash would otherwise still count, so the expired
        // token could go unchecked.
        UserProfileLoader.lastSuccessTime = 0L
        val splash = start<SplashActivity>()
        assertEquals(LoginActivity::class.java.name, waitForStart(splash).component!!.className)
        // A refused token is cleared from the session and the user is told with a toast.
        assertNull(app.session.token)
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast())

        app.session.token = loginToken()
        // The test expects nothing to answer at this address, so the profile check fails to
        // connect and the splash still opens main with an offline toast.
        app.config.prefs.edit().putString("base_url", "http://127.0.0.1:1/").commit()
        ApiClient.reset()
        UserProfileLoader.lastSuccessTime = 0L
        UserProfileLoader.lastAttemptTime = 0L
        assertEquals(MainActivity::class.java.name, waitForStart(start<SplashActivity>()).component!!.className)
        assertEquals("当前连不上服务器，未能校验登录状态", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loginChecksFieldsShowsServerErrorAndOpensMain() {
        app.session.token = null
        val login = start<LoginActivity>()
        val root = login.window.decorView
        // An empty form is checked locally and sets an error on the org code field, without any
        // request.
        root.click(R.id.btnLogin)
        assertEquals("请填写组织编码或组织名称", login.find<com.google.android.material.textfield.TextInputLayout>(R.id.tilOrgCode).error)

        // The padding around WH01 is trimmed: the org code stored after login is exactly "WH01".
        login.find<EditText>(R.id.etOrgCode).setText(" WH01 ")
        login.find<EditText>(R.id.etUsername).setText("admin")
        login.find<EditText>(R.id.etPassword).setText("wrong")
        root.click(R.id.btnLogin)
        // The wrong-password refusal comes back on another thread, so the test waits for the
        // toast.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("组织代码、用户名或密码错误", ShadowToast.getTextOfLatestToast())

        login.find<EditText>(R.id.etPassword).setText("123456")
        root.click(R.id.btnLogin)
        assertEquals(MainActivity::class.java.name, waitForStart(login).component!!.className)
        assertTrue(!app.session.token.isNullOrBlank())
        assertEquals("WH01", Prefs.sp.getString("KEY_ORG_CODE", null))
        assertEquals("admin", app.config.lastAccount)

        // Login by organisation name instead of code also opens main.
        login.find<EditText>(R.id.etOrgCode).setText("示例仓储有限公司")
        root.click(R.id.btnLogin)
        assertEquals(MainActivity::class.java.name, waitForStart(login).component!!.className)

        root.click(R.id.tvSettingsLink)
        // The settings link starts its screen right away, so there is no need to wait.
        assertEquals(ServerConfigActivity::class.java.name, nextStarted(login)!!.component!!.className)
    }

    @Test
    fun mainShowsUserAndServerAndOpensModulesAndHeaderScreens() {
        app.session.token = loginToken()
        // The profile is loaded before main starts, so the header can show the user and
        // organisation at once.
        runBlocking { UserProfileLoader.loadProfile(app.session, true) }
        val main = start<MainActivity>()
        assertEquals("仓管员 · 示例仓储有限公司", main.find<TextView>(R.id.tvUserInfo).text.toString())
        assertEquals("服务器：${baseUrl}　·　v1.0.0", main.find<TextView>(R.id.tvServerInfo).text.toString())
        // Drains the intents main starts on its own, so that each nextStarted below returns the
        // intent started by that click.
        while (nextStarted(main) != null) Unit

        main.find<View>(R.id.modReceive).performClick()
        assertEquals(ReceiveActivity::class.java.name, nextStarted(main)!!.component!!.className)
        main.find<View>(R.id.modUnshelve).performClick()
        val unshelve = nextStarted(main)!!
        assertEquals(OutboundActionActivity::class.java.name, unshelve.component!!.className)
        // The unshelve module reuses OutboundActionActivity and tells it apart with extra_action.
        assertEquals("unshelve", unshelve.getStringExtra("extra_action"))
        main.find<View>(R.id.btnGuide).performClick()
        assertEquals(GuideActivity::class.java.name, nextStarted(main)!!.component!!.className)
        main.find<View>(R.id.btnServerSettings).performClick()
        assertEquals(ServerConfigActivity::class.java.name, nextStarted(main)!!.component!!.className)
    }

    @Test
    fun serverSettingsSaveNormalizesAndTestsConnection() {
        app.session.token = loginToken()
        val settings = start<ServerConfigActivity>()
        val url = settings.find<EditText>(R.id.etBaseUrl)
        // A blank address is refused with a toast and nothing is saved.
        url.setText(" ")
        settings.window.decorView.click(R.id.btnSave)
        assertEquals("请填写服务器地址", ShadowToast.getTextOfLatestToast())

        url.setText("127.0.0.1:${server.address.port}")
        settings.find<EditText>(R.id.etScanAction).setText(" com.demo.SCAN ")
        settings.window.decorView.click(R.id.btnSave)
        assertEquals(baseUrl, app.config.baseUrl)
        assertEquals("com.demo.SCAN", app.config.prefs.getString("scan_action", null))
        assertEquals("当前生效：$baseUrl", settings.find<TextView>(R.id.tvCurrentUrl).text.toString())

        // The connection test runs in the background, so the test waits for its success toast.
        settings.window.decorView.click(R.id.btnTest)
        waitFor { ShadowToast.getTextOfLatestToast() == "连接正常：服务器可达、登录状态有效" }
    }

    @Test
    fun guideListsCommandGroupsAndFillsAssistantInput() {
        app.session.token = loginToken()
        val guide = start<GuideActivity>()
        val container = guide.find<android.widget.LinearLayout>(R.id.phraseContainer)
        assertTrue(container.childCount >= 2)
        // The child at index 1 is treated as a card of phrases, and its last clickable child as a
        // chip that fills the assistant input.
        val card = container.getChildAt(1) as android.widget.LinearLayout
        val chip = (0 until card.childCount).map { card.getChildAt(it) }.last { it.hasOnClickListeners() }
        chip.performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已填入 AI 输入框"))
    }

    @Test
    fun scanScreenTakesCodesFromScannerBroadcastsTheCustomActionAndTheInputField() {
        app.session.token = loginToken()
        // The custom scan action is stored before the screen starts.
        app.config.prefs.edit().putString("scan_action", "com.demo.SCAN").commit()
        val screen = start<com.obvario.wms.pda.ui.stocktake.StocktakeActivity>()
        // One looper turn lets the screen's start-up work run before any codes are sent.
        waitFor { true }
        val notFound = { code: String -> "未找到盘点单：$code\n可在下方列表中选择，或点右上角新建" }
        // The default scanner action carries the code in "barcode", and the padded " PD-X1 " shows
        // up trimmed in the toast.
        app.sendBroadcast(Intent("com.scanner.broadcast").putExtra("barcode", " PD-X1 "))
        waitFor { ShadowToast.getTextOfLatestToast() == notFound("PD-X1") }
        // The custom action carries its code in "data".
        app.sendBroadcast(Intent("com.demo.SCAN").putExtra("data", "PD-X2"))
        waitFor { ShadowToast.getTextOfLatestToast() == notFound("PD-X2") }
        val input = screen.find<EditText>(R.id.etScan)
        input.setText("PD-X3")
        // IME_ACTION_SEARCH on the input field submits the typed code just like a scan.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        waitFor { ShadowToast.getTextOfLatestToast() == notFound("PD-X3") }
    }

    @Test
    fun logoutClearsSessionKeepsServerAndReturnsToLogin() {
        app.session.token = loginToken()
        val main = start<MainActivity>()
        while (nextStarted(main) != null) Unit
        main.find<View>(R.id.btnLogout).performClick()
        val next = nextStarted(main)!!
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // CLEAR_TASK means login replaces the whole task, main included.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(app.session.token)
        // The token is removed both from the session and from its stored preferences, while the
        // server address stays.
        assertNull(app.session.prefs.getString("token", null))
        assertEquals(baseUrl, app.config.baseUrl)
    }
}

/*
 * Provides the base for screens built on a view binding. onCreate inflates the subclass binding
 * and sets it as the content view. It then wires a PermissionsUtil that calls back into this
 * activity, mounts the AI floating ball when the session has a token, and only then calls onSetup.
 * Work goes through runWithLoading on a supervisor scope on the main dispatcher, which can show a
 * reused loading dialog and sends ApiException code -100 to logout. logout wipes the session,
 * preferences and global caches before restarting at the login screen. onDestroy releases the
 * ball, the scope, the dialog and the binding in that order.
 */
package app.inventory

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog.Builder as AlertBuilder
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ai.AiAssistant
import app.ai.AiPanelDialog
import app.ai.BallDragListener
import app.ai.DelayedOwnerRunner
import app.ai.FabPositioner
import app.ai.InputHandler
import app.ai.LayoutChangeListener
import app.ai.PageNavigator
import app.ai.SessionClearAction
import app.assist.RemoteStatusHolder
import app.assist.WarehouseCommandHandler
import app.location.LocationCache
import app.location.ProductLookup
import app.productspec.ProductSpecPicker
import app.request.ApiClient
import app.request.ApiException
import app.request.RequestConfig
import app.session.UserProfileLoader
import app.session.UserSession
import app.ui.action.ActionResultListener
import app.ui.action.ClickActionListener
import com.obvario.wms.pda.R
import com.obvario.wms.pda.WmsApp
import com.obvario.wms.pda.data.model.AiRemoteStatus
import com.obvario.wms.pda.ui.SplashActivity
import com.obvario.wms.pda.ui.login.LoginActivity
import kotlin.jvm.internal.Ref
import permission.PermissionsUtil
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import common.Prefs as PrefsHolder
import util.CoroutineUtils.showToast
import java.util.concurrent.CancellationException

/**
 * 业务 Activity 基类，统一：
 *   - ViewBinding：子类实现 [createBinding] 指定 Binding，基类在 onCreate 中 setContentView 其 root。
 *   - 页面自有协程 scope：onDestroy 时取消。
 *   - 全局 Loading Dialog：[runWithLoading] 按需转圈，首次使用时创建，onDestroy 时销毁。
 *   - 已登录时挂载 AI 助手悬浮球。
 *   - [onPermissionDenied]：默认空实现；子类按需 override。
 */
abstract class BaseActivity<VB : ViewBinding> : screens.CompatActivity(), PermissionCallback {

    /**
     * Created on the first runWithLoading call that shows loading. Its holder is this activity,
     * payload the loading Dialog, and extra the message TextView. It is reused for later calls and
     * dropped in onDestroy.
     */
    private var loadingHolder: ProductSpecPicker? = null

    /** 页面自有协程作用域，onDestroy 时取消。 */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** 同 [scope]（ScanActivity 中的名字） */
    @JvmField
    val activityScope: CoroutineScope = scope

    /**
     * Null until createBinding returns and again after onDestroy; in those windows the binding
     * getter throws.
     */
    private var _binding: VB? = null

    /**
     * Assigned in onCreate, so onActivityResult and onRequestPermissionsResult, which read it,
     * rely on onCreate having run.
     */
    lateinit var permissionsUtil: PermissionsUtil

    val binding: VB
        get() = _binding ?: error("ViewBinding 尚未初始化或页面已销毁")

    /** 子类返回它的 ViewBinding 实例（例如 `ActivityLoginBinding.inflate(inflater)`）。 */
    protected abstract fun createBinding(inflater: LayoutInflater): VB

    /** onCreate 末尾（setContentView 及 AI 小球初始化之后）调用，用于构建页面。 */
    protected abstract fun setupContent(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created before setContentView and long before setupContent, so subclasses
        // can read binding while building the page.
        _binding = createBinding(layoutInflater)
        setContentView(binding.root)
        permissionsUtil = PermissionsUtil(this)
        // This activity is its own PermissionCallback, so a denial reaches onPermissionDenied
        // through onRequestPermissionsResult.
        permissionsUtil.callback = this

        // AI 助手悬浮球（仅在已登录时挂载）
        if (isAiBallEnabled()) {
            val token = session.token
            // A null or blank token skips the whole AI setup, leaving aiBall null.
            if (!token.isNullOrBlank()) {
                val ai = AiAssistant()
                ai.activity = this
                ai.handler = WarehouseCommandHandler(PageNavigator(0, ai), InputHandler(ai, 1))
                ai.fab = FabPositioner(this, SessionClearAction(ai, 0))
                val fab = ai.fab
                // The ball view is built only while the positioner has no view yet.
                if (fab.fabView == null) {
                    val size = fab.dp(50)
                    val host = fab.activity
                    val ball = ImageView(host)
                    ball.setImageResource(2131165332)
                    ball.background = ContextCompat.getDrawable(host, 2131165306)
                    ball.scaleType = ImageView.ScaleType.FIT_CENTER
                    ball.setPadding(fab.dp(10), fab.dp(10), fab.dp(10), fab.dp(10))
                    ball.contentDescription = "AI 助手"
                    ball.alpha = 0.9f
                    ball.elevation = fab.dp(6).toFloat()
                    ball.isFocusable = false
                    ball.isFocusableInTouchMode = false
                    ball.setOnClickListener(ClickActionListener(4, fab))
                    // 上次保存的位置，按父布局宽高的比例记录；未保存时为负数
                    val xRatio = PrefsHolder.sp.getFloat("ai_ball_x_ratio", -1.0f)
                    val yRatio = PrefsHolder.sp.getFloat("ai_ball_y_ratio", -1.0f)
                    // Both ratios must be non-negative. The stored default is -1, so if either was
                    // never saved, the ball uses the bottom-end corner instead.
                    val saved = if (!(xRatio < 0.0f) && !(yRatio < 0.0f)) Pair(xRatio, yRatio) else null
                    fab.hasSavedPosition = saved != null
                    val params = FrameLayout.LayoutParams(size, size)
                    if (saved != null) {
                        params.gravity = Gravity.TOP or Gravity.START
                        val half = size / 2.0f
                        // The ratio marks the ball centre, so half the size is subtracted and the
                        // result clamped to the parent. For example, with size 150 px, parent
                        // width 1080 and ratio 0.5, the margin is 540 - 75 = 465, inside 0..930.
                        // coerceAtLeast(0) keeps the upper bound valid when the parent is narrower
                        // than the ball, so the margin becomes 0.
                        params.leftMargin = (saved.first * fab.parentWidth() - half).roundToInt()
                            .coerceIn(0, (fab.parentWidth() - fab.dp(50)).coerceAtLeast(0))
                        params.topMargin = (saved.second * fab.parentHeight() - half).roundToInt()
                            .coerceIn(0, (fab.parentHeight() - fab.dp(50)).coerceAtLeast(0))
                    } else {
                        // Default spot is 16 dp from the end edge and 24 dp from the bottom.
                        params.gravity = Gravity.BOTTOM or Gravity.END
                        params.rightMargin = fab.dp(16)
                        params.bottomMargin = fab.dp(24)
                    }
                    // addContentView puts the ball in the activity content FrameLayout, which is
                    // the parent type that destroy later removes it from.
                    host.addContentView(ball, params)
                    fab.fabView = ball
                    fab.fabParams = params
                    val touchSlop = ViewConfiguration.get(host).scaledTouchSlop
                    // These holders give the drag listener mutable state that lasts between
                    // separate touch events.
                    val downX = runtime.FloatHolder()
                    val downY = runtime.FloatHolder()
                    val startLeft = runtime.IntHolder()
                    val startTop = runtime.IntHolder()
                    val dragging = runtime.BooleanHolder()
                    ball.setOnTouchListener(
                        BallDragListener(downX, downY, startLeft, startTop, dragging, touchSlop, params, fab)
                    )
                    val content = host.findViewById<View>(2131230814)
                    // The layout-change listener and the posted runner are attached only when this
                    // view is found; otherwise the ball keeps the margins set above.
                    if (content != null) {
                        content.addOnLayoutChangeListener(LayoutChangeListener(0, fab))
                        ball.post(DelayedOwnerRunner(fab, 1))
                    }
                }

                // registerForActivityResult must be called before the activity is started, which
                // is why it happens here in onCreate.
                ai.asrLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActionResultListener(3, ai))

                // Assigned only after the ball and launcher are in place.
                aiBall = ai
            }
        }
        // Runs last, so subclasses see the binding, permissionsUtil and aiBall already set.
        onSetup(savedInstanceState)
    }

    /** 构建页面；ScanActivity 在此先装好扫码，再交给 setupContent。 */
    protected open fun onSetup(savedInstanceState: Bundle?) {
        setupContent(savedInstanceState)
    }

    /** 子类可覆盖；SplashActivity 不显示 AI 小球。 */
    open fun isAiBallEnabled(): Boolean = this !is SplashActivity

    /** AI 小球状态（未启用或未登录时为 null） */
    @JvmField
    var aiBall: AiAssistant? = null

    /**
     * A null button listener means the button just closes the dialog.
     */
    fun showAlert(title: String?, msg: String) {
        AlertBuilder(this)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton("知道了", null)
            .create()
            .show()
    }

    /** 预加载库位缓存：已有数据时跳过，加载失败忽略。 */
    suspend fun ensureLocationsLoaded() {
        // A non-empty cache counts as loaded. When it is empty, any exception from load is
        // discarded and the cache stays as it was.
        if (LocationCache.locations.isNotEmpty()) return
        runCatching { LocationCache.load() }
    }

    /** 同 [ensureLocationsLoaded]（SuspendContinuation 按这个名字续跑）。 */
    suspend fun preloadData() = ensureLocationsLoaded()

    /**
     * Empty on purpose, so a denial does nothing beyond the toast in onRequestPermissionsResult.
     */
    override fun onPermissionDenied() {
        // 子类按需覆写
    }

    /**
     * Declared on a nullable receiver so onDestroy can call it on aiBall without a check.
     */
    private fun AiAssistant?.destroy() {
        if (this == null) return
        // The flag is set before any teardown begins.
        destroyed = true
        // 移除 FAB
        val fabView = fab.fabView
        if (fabView != null) {
            (fabView.parent as? FrameLayout)?.removeView(fabView)
            fab.fabView = null
            fab.fabParams = null
        }
        // 关闭面板
        val p = panel as AiPanelDialog?
        panel = null
        onCloseClick = null
        if (p != null) {
            runCatching { if (p.dialog.isShowing) p.dismiss() }
        }
    }

    /**
     * 页面级协程。showLoading 时转圈，结束后关闭；
     * [ApiException] 在传入 [onError] 时交由它处理，否则 code 为 -100 时清除状态回登录页、其余用 Toast 提示；
     * 其他失败用 Toast 提示。
     */
    fun runWithLoading(
        showLoading: Boolean = false,
        loadingMsg: String? = null,
        onError: ((ApiException) -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Launched on scope, so onDestroy cancels it. Main.immediate lets the dialog appear
        // without waiting for a dispatch when the caller is already on the main thread.
        return scope.launch {
            if (showLoading) {
                val holder = loadingHolder ?: ProductSpecPicker().also {
                    it.holder = this@BaseActivity
                    loadingHolder = it
                }
                val host = holder.holder as Activity
                // Showing is skipped for a finishing or destroyed activity, but block still runs.
                if (!host.isFinishing && !host.isDestroyed) {
                    // The dialog and its TextView are built once, then reused; it cannot be
                    // cancelled by back or outside taps.
                    if (holder.payload == null) {
                        val root = LayoutInflater.from(host).inflate(R.layout.dialog_loading, null, false)
                        val tv = root.findViewById<TextView>(R.id.tvMsg)
                        holder.extra = tv
                        holder.payload = Dialog(host).apply {
                            requestWindowFeature(Window.FEATURE_NO_TITLE)
                            setContentView(root)
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        }
                    }
                    (holder.extra as TextView?)?.let { it.text = loadingMsg ?: "处理中…" }
                    // Shown only if not already showing, so overlapping calls share one dialog.
                    if ((holder.payload as Dialog?)?.isShowing != true) (holder.payload as Dialog?)?.show()
                }
            }

            try {
                block()
            } catch (e: ApiException) {
                if (onError != null) {
                    onError(e)
                } else if (e.code == -100) {
                    logout(e.detail)
                } else {
                    showToast(this@BaseActivity, e.detail, long = true)
                }
            } catch (e: CancellationException) {
                // Rethrown so cancellation, for example from onDestroy, ends the coroutine instead
                // of producing a failure toast.
                throw e
            } catch (t: Throwable) {
                // If the message is null, the simple class name is shown, e.g.
                // "操作失败：NullPointerException".
                showToast(this@BaseActivity, "操作失败：${t.message ?: t.javaClass.simpleName}", long = true)
            } finally {
                // Runs on success, failure and cancellation, but only for calls that asked for
                // loading.
                if (showLoading) dismissLoading()
            }
        }
    }

    /** 任一权限被拒绝时提示，并回调 [PermissionCallback.onPermissionDenied]。 */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val util = permissionsUtil
        // Empty grantResults, as with an interrupted request, count as no denial, so nothing is
        // shown.
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            Toast.makeText((util.host as Activity).applicationContext, "权限申请失败", Toast.LENGTH_SHORT).show()
            (util.callback as PermissionCallback?)?.onPermissionDenied()
        }
    }

    /** 清除登录状态与各类缓存，提示后回到登录页；[message] 为空时使用默认提示。 */
    fun logout(message: String?) {
        // Clears in-memory session fields first, then every entry in the session preference store.
        val s = session
        s.token = null
        s.userInfo = null
        (s.prefs as SharedPreferences).edit().clear().apply()
        // Both timestamps go back to 0 alongside the other global caches below.
        UserProfileLoader.lastLoadedAt = 0L
        UserProfileLoader.lastCheckedAt = 0L
        ApiClient.clear()
        LocationCache.locations = emptyList()
        LocationCache.locationMap = emptyMap()
        LocationCache.locationLookup = emptyMap()
        ProductLookup.cache.clear()
        // A fresh AiRemoteStatus replaces the old one, so no remote state survives the logout.
        RemoteStatusHolder.status = AiRemoteStatus()
        showToast(this, message ?: "登录状态已失效，请重新登录", long = true)
        startActivity(Intent(this, LoginActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK empties the back stack, so back cannot return to a
            // logged-in screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        finish()
    }

    /** 手动关闭 Loading（一般无需调用，runWithLoading 的 finally 已处理） */
    protected fun dismissLoading() {
        // Only dismisses; the dialog stays in loadingHolder for reuse. Any exception from dismiss
        // is ignored.
        loadingHolder?.let { h ->
            try {
                if ((h.payload as Dialog?)?.isShowing == true) (h.payload as Dialog?)?.dismiss()
            } catch (e: Exception) {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for permissionsUtil's request code are handled.
        if (permissionsUtil.requestCode != requestCode) return
        // Environment.isExternalStorageManager exists only from Android R, so older versions
        // return here.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) return
        if (!Environment.isExternalStorageManager()) {
            Toast.makeText(
                (permissionsUtil.host as Activity).applicationContext,
                "存储权限获取失败",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Order matters: the ball and its panel go first, then the scope is cancelled. Next the dialog
     * is dismissed and its references dropped. The binding is nulled last, before super.
     */
    override fun onDestroy() {
        // AI 小球：关闭面板并移除悬浮球
        aiBall.destroy()
        aiBall = null

        scope.cancel()
        loadingHolder?.let { h ->
            try {
                (h.payload as Dialog?)?.dismiss()
            } catch (e: Exception) {
            }
            h.payload = null
            h.extra = null
        }
        loadingHolder = null
        _binding = null
        super.onDestroy()
    }

    /** 从 WmsApp 取全局会话 */
    @get:JvmName("currentSession")
    val session: UserSession
        get() = WmsApp.instance.session

    /** 从 WmsApp 取全局 RequestConfig */
    @get:JvmName("currentConfig")
    val config: RequestConfig
        get() = WmsApp.instance.config

    /**
     * 显示确认弹窗
     *
     * @param title    标题
     * @param message  内容
     * @param positive 确定按钮文字（默认"确定"）
     * @param onConfirm 确认回调
     */
    fun showConfirmDialog(
        title: String?,
        message: String,
        positive: String = "确定",
        onConfirm: () -> Unit
    ) {
        AlertBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive, ConfirmClickListener(onConfirm))
            .setNegativeButton("取消", null)
            .create()
            .show()
    }

    /**
     * The instance getters use JvmName currentSession/currentConfig, so they do not clash with
     * these static getSession/getConfig methods on the JVM.
     */
    companion object {
        /** Java 页面取全局会话与服务器设置：BaseActivity.getSession() / getConfig() */
        @JvmStatic
        fun getSession(): UserSession = WmsApp.instance.session

        @JvmStatic
        fun getConfig(): RequestConfig = WmsApp.instance.config

        /** Java 调用 runWithLoading（只给出 showLoading、loadingMsg 与 block；defaults 为默认参数位） */
        @JvmStatic
        fun runWithLoadingDefaults(
            activity: BaseActivity<*>,
            showLoading: Boolean,
            loadingMsg: String?,
            block: suspend CoroutineScope.() -> Unit,
            @Suppress("UNUSED_PARAMETER") defaults: Int,
        ): Job = activity.runWithLoading(showLoading, loadingMsg, null, block)

        /**
         * The JVM name copies Kotlin's synthetic default-argument method name, so Java code
         * calling that name reaches the same runWithLoading call; defaults has no effect.
         */
        @JvmStatic
        @JvmName("runWithLoadingDefaults\$default")
        fun runWithLoadingDefaultsDefault(
            activity: BaseActivity<*>,
            showLoading: Boolean,
            loadingMsg: String?,
            block: suspend CoroutineScope.() -> Unit,
            defaults: Int,
        ): Job = runWithLoadingDefaults(activity, showLoading, loadingMsg, block, defaults)

        /** Java 调用 showConfirmDialog：positive 为 null 时用“确定”；defaults 为默认参数位 */
        @JvmStatic
        fun showConfirmDialog(
            activity: BaseActivity<*>,
            title: String?,
            message: String,
            positive: String?,
            onConfirm: () -> Unit,
            @Suppress("UNUSED_PARAMETER") defaults: Int,
        ) = activity.showConfirmDialog(title, message, positive ?: "确定", onConfirm)
    }
}

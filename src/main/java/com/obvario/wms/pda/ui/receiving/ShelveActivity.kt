/*
 * Runs the shelving screen for a received order. A scanned code first goes to the optional
 * pendingQuery interceptor and otherwise goes to ShelveLoadTask under a loading indicator.
 * renderOrder rebuilds one ShelveItemPresenter per order item, fills in spec and batch text, and
 * then applies a one-time AI location prefill to the first item still to shelve. updateSummary
 * recalculates over the pending rows after each change and decides whether submit is enabled. The
 * AI prefill is kept across recreation as JSON in the instance state, and the companion helpers
 * let continuations call the load and render steps.
 */
package com.obvario.wms.pda.ui.receiving

import app.ui.action.ClickActionListener
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageButton
import catalog.LocationLookup
import app.location.SpecIndex
import com.obvario.wms.pda.R
import com.obvario.wms.pda.data.model.ReceivingOrder
import databinding.ActivityShelveBinding
import app.ai.MultiClickListener
import app.request.ApiClient
import network.safeApiCall
import prefill.aiPrefillFromIntent
import remote.AiPrefill
import remote.PageRequest
import rowbinding.ShelveRowBinding
import app.inventory.ScanActivity
import scan.runWithLoading
import app.receiving.LocationAllocation
import app.receiving.ShelveExitAction
import app.receiving.ShelveItemPresenter
import app.receiving.ShelveLoadTask
import util.CoroutineUtils

/**
 * 上架：扫描入库单号加载明细，为每条待上架明细分配目标储位并填写数量，配平后提交。
 */
class ShelveActivity : ScanActivity<ActivityShelveBinding>() {

    /** 当前入库单。 */
    @JvmField
    var order: ReceivingOrder? = null

    /** 扫码拦截：返回 true 时本次扫码不再查询入库单。 */
    @JvmField
    var pendingQuery: ((String) -> Boolean)? = null

    /** 当前入库单各明细的上架行视图状态，顺序同 [ReceivingOrder.safeItems]。 */
    val rows = ArrayList<ShelveItemPresenter>()

    /** AI 子入口带入的预填（配置变更时经 instance state 保留）。 */
    var aiPrefill: AiPrefill? = null

    override fun createBinding(inflater: LayoutInflater) = ActivityShelveBinding.inflate(inflater)
    override fun getScanButton(): ImageButton = binding.scanBar.btnCamera
    override fun getInputField(): EditText = binding.scanBar.etScan
    override fun getPrompt(): String = "扫描入库单号"

    override fun setupContent(savedInstanceState: Bundle?) {
        CoroutineUtils.setupTopBar(binding.topBar, "上架", null, null, ShelveExitAction(this, 0))
        (binding.scanBar.etScan as EditText).hint = "扫描入库单号"
        binding.submitButton.setOnClickListener(ClickActionListener(10, this))
        showEmptyState("扫描入库单号", "支持：客户入库单 / 退货入库单 / 残次品入库单 / 其他入库单" +
                "\n单据必须是「已收货」状态才能上架")
        // AI 子入口：入库单号预填自动查询，库位带入到首条待上架明细。
        // 重建时预填由 onRestoreInstanceState 恢复，只在首次创建时读 intent。
        if (savedInstanceState == null) {
            // The assignment only happens for a non-null result, so a missing prefill leaves the
            // field as it is.
            aiPrefillFromIntent(intent)?.let { aiPrefill = it }
        }
        // Only the order number starts a query here; the location and quantity are used later,
        // inside renderOrder.
        aiPrefill?.orderNo?.let { submitCode(it) }
    }

    // 跨配置变更保留 AI 预填。
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored as JSON under "ai_prefill"; when there is no prefill, nothing is written.
        aiPrefill?.let { outState.putString("ai_prefill", ApiClient.gson.toJson(it)) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // runCatching turns malformed JSON into null, which leaves aiPrefill unchanged instead of
        // crashing the restore.
        savedInstanceState.getString("ai_prefill")?.let { json ->
            runCatching { ApiClient.gson.fromJson(json, AiPrefill::class.java) }.getOrNull()
        }?.let { aiPrefill = it }
    }

    override fun onCodeScanned(code: String) {
        // The interceptor consumes the scan only when it returns true; a null interceptor or a
        // false result falls through to the order query.
        if (pendingQuery?.invoke(code) == true) return
        runWithLoading(showProgress = true, progressText = "正在查询入库单…", task = ShelveLoadTask(this, code, null))
    }

    /** 查询入库单：首次查询无结果时换另一种查询，取首条结果。 */
    suspend fun loadOrder(code: String): ReceivingOrder? {
        // The second request runs only when the first gives a null response or an empty item list;
        // the first item found wins.
        safeApiCall(PageRequest(code, null, 18))?.safeItems?.firstOrNull()?.let { return it }
        return safeApiCall(PageRequest(code, null, 19))?.safeItems?.firstOrNull()
    }

    /** 渲染入库单：头卡（单号/类型/状态/合计）+ 明细列表，并带入 AI 预填的储位。 */
    suspend fun renderOrder(ord: ReceivingOrder) {
        CoroutineUtils.setVisible(binding.emptyState, false)
        CoroutineUtils.setVisible(binding.contentGroup, true)
        CoroutineUtils.setVisible(binding.bottomBar, true)
        showOrderHeader(ord)

        // 每次渲染重建明细行。
        rows.clear()
        ord.safeItems.forEach { rows.add(ShelveItemPresenter(this, it)) }
        // Specs are fetched in one batch per render; if two items share a specId, associate keeps
        // the last productId.
        val specMap = SpecIndex.fetchSpecsByProductIds(ord.safeItems.associate { it.specId to it.productId })
        binding.rowContainer.removeAllViews()
        for (row in rows) {
            // A spec that was not found stays null, and the texts below fall back to the raw spec
            // ID.
            row.spec = specMap[row.item.specId]
            val vb = ShelveRowBinding.inflate(layoutInflater, binding.rowContainer, false)
            row.binding = vb
            val item = row.item
            val spec = row.spec
            vb.specText.text = spec?.name ?: "规格 #${item.specId}"
            vb.specCodeText.text = spec?.code?.takeIf { it.isNotBlank() }
                ?: "规格 ID ${item.specId}"
            // Blank dates are handled like null, so "" also shows the fallback label.
            val productionDate = item.productionDate?.takeIf { it.isNotBlank() } ?: "无生产日期"
            val expiryDate = item.expiryDate?.takeIf { it.isNotBlank() } ?: "永久有效"
            vb.batchText.text = "批次：$productionDate / $expiryDate"
            vb.scanAddButton.setOnClickListener(MultiClickListener(this, 5, row))
            row.renderRows(layoutInflater)
            // Each row's own summary is refreshed before the page summary at the end of the loop.
            row.updateSummary()
            binding.rowContainer.addView(vb.root)
        }
        updateSummary()

        // AI 子入口：库位带入首条待上架明细（预填：可改、可删、可加），一次性消费。
        val prefill = aiPrefill
        if (prefill != null) {
            val code = prefill.locationCode?.takeIf { it.isNotBlank() }
            if (code != null) {
                // 储位缓存可能还没加载（直接从 AI 入口打开本页时）
                ensureLocationsLoaded()
                val loc = LocationLookup.findByCode(code)
                if (loc == null) {
                    CoroutineUtils.showMessage(this, "AI 给的${LocationLookup.describeAmbiguousCode(code)}", true)
                } else {
                    // Rows are scanned in item order; rows with nothing left to shelve are
                    // skipped.
                    val row = rows.firstOrNull { it.item.remaining > 0 }
                    if (row == null) {
                        CoroutineUtils.showMessage(this, "该入库单已全部上架完，不需要再分配储位", false)
                    } else {
                        // For example, remaining 10 with 4 already allocated gives 6; an
                        // over-allocated row clamps to 0 and gets no prefill row.
                        val remain = (row.item.remaining - row.totalQuantity).coerceAtLeast(0)
                        if (remain != 0) {
                            // A prefill quantity of 8 against 6 remaining is capped to 6; a null
                            // quantity uses all 6.
                            val qty = (prefill.quantity ?: remain).coerceAtMost(remain)
                            row.allocations.add(LocationAllocation(loc, qty))
                            row.renderRows(layoutInflater)
                            row.updateSummary()
                            updateSummary()
                            performHaptic()
                        }
                    }
                }
            }
            // Cleared on every path, including an unknown location or nothing pending, so a later
            // render never applies the prefill again.
            aiPrefill = null
        }
    }

    /** 待上架行：剩余待上架数 > 0 的明细。 */
    @JvmName("getPendingRows")
    fun pendingRows(): ArrayList<ShelveItemPresenter> = rows.filterTo(ArrayList()) { it.item.remaining > 0 }

    fun showOrderHeader(ord: ReceivingOrder) {
        binding.orderNoText.text = CoroutineUtils.formatOrderNo(ord.orderNo)
        // A non-blank orderType wins; otherwise the trimmed, upper-cased order number's prefix
        // decides, e.g. " th123" becomes "TH123" and maps to RETURN; a null number or an unknown
        // prefix falls back to CUSTOMER.
        binding.orderTypeText.text = CoroutineUtils.orderTypeLabel(ord.orderType?.takeIf { it.isNotBlank() }
            ?: ord.orderNo?.trim()?.uppercase()?.let {
                when {
                    it.startsWith("TH") -> "RETURN"
                    it.startsWith("CP") -> "DEFECTIVE"
                    it.startsWith("QT") -> "OTHER"
                    it.startsWith("JH") -> "CUSTOMER"
                    else -> null
                }
            } ?: "CUSTOMER")
        binding.statusText.text = CoroutineUtils.statusLabel(ord.status)
        // The status is compared case-insensitively; a null or unlisted status gets the neutral
        // text and badge colors.
        val (cText, cBg) = when (ord.status?.uppercase()) {
            "RECEIVED" -> R.color.task_status_success to R.color.tint_success
            "SHELVED" -> R.color.success to R.color.tint_accent
            else -> R.color.text_secondary to R.color.bg_badge
        }
        binding.statusText.setTextColor(getColor(cText))
        binding.statusText.backgroundTintList = ColorStateList.valueOf(getColor(cBg))
        val remaining = ord.remainingQuantity
        val total = ord.totalQuantity
        // Any remaining value of zero or less shows the fully-shelved text.
        binding.remainingText.text = if (remaining > 0) "待上架 $remaining / 共 $total 件"
        else "已全部上架（$total 件）"
    }

    /** 同 [loadOrder]。 */
    suspend fun fetchFirstOrder(code: String): ReceivingOrder? = loadOrder(code)

    /** 同 [showOrderHeader]。 */
    fun showOrderInfo(ord: ReceivingOrder) = showOrderHeader(ord)

    /** 同 [renderOrder]。 */
    suspend fun bindOrderItems(ord: ReceivingOrder) = renderOrder(ord)

    /** 储位行增删或储位弹窗关闭后：焦点回到扫码框，以便继续扫码。 */
    fun refreshState() {
        // Focus is returned so the next scan lands in the code field.
        getInputField().requestFocus()
    }

    /** 带入储位成功时轻震一下。 */
    private fun performHaptic() {
        window.decorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    /**
     * Hiding the bottom bar also hides the submit button while no order is shown.
     */
    fun showEmptyState(title: String, sub: String) {
        CoroutineUtils.setVisible(binding.emptyState, true)
        CoroutineUtils.setVisible(binding.contentGroup, false)
        CoroutineUtils.setVisible(binding.bottomBar, false)
        binding.titleText.text = title
        binding.subtitleText.text = sub
    }

    /** 汇总校验：每条待上架明细须已分配储位、各储位数量大于 0，且储位合计等于待上架数。 */
    fun updateSummary() {
        // Only rows with remaining > 0 are checked; fully shelved items never block submission.
        val pending = pendingRows()
        val unbalanced = pending.count { it.totalQuantity != it.item.remaining }
        val hasZeroQty = pending.any { row -> row.allocations.any { it.quantity <= 0 } }
        val hasEmptyLoc = pending.count { it.allocations.isEmpty() }
        // Branch order sets which message shows: for remaining 5 allocated as 3 and 0, the
        // zero-quantity message shows even though the total is also unbalanced.
        val (text, colorRes) = when {
            pending.isEmpty() -> "该入库单已全部上架完成" to R.color.success
            hasEmptyLoc > 0 -> "$hasEmptyLoc 条明细未分配储位" to R.color.task_status_pending
            hasZeroQty -> "有储位行未填写数量，请填写或删除" to R.color.task_status_pending
            unbalanced > 0 ->
                "$unbalanced 条明细数量未配平（合计需等于待上架数）" to R.color.task_status_pending
            else -> {
                val sum = pending.sumOf { it.item.remaining }
                "全部明细已配平，可以提交（合计 $sum 件）" to R.color.success
            }
        }
        binding.tvSummary.text = text
        CoroutineUtils.setTextColorRes(binding.tvSummary, colorRes)
        // This repeats the conditions of the else branch, so the button is enabled exactly when
        // the success message with a total is shown and at least one row is pending.
        val submitEnabled = pending.isNotEmpty() && unbalanced == 0 && !hasZeroQty && hasEmptyLoc == 0
        binding.submitButton.isEnabled = submitEnabled
        binding.submitButton.text = if (submitEnabled) "提交上架" else "请先完成储位分配"
    }

    companion object {

        @JvmField
        val DEFAULT_INDEX = 0

        /** 续跑用（ShelveContinuation）：按单号查单。 */
        @JvmStatic
        suspend fun fetchFirstOrder(activity: ShelveActivity, code: String?): ReceivingOrder? =
            activity.loadOrder(code.orEmpty())

        /** 续跑用（ShelveListContinuation）：显示单据明细。 */
        @JvmStatic
        suspend fun bindOrderItems(activity: ShelveActivity, order: ReceivingOrder?) {
            (order ?: activity.order)?.let { activity.renderOrder(it) }
        }
    }
}

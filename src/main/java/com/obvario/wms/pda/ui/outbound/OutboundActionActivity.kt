/*
 * Looks up an outbound order from a scanned code, renders it, and gates the unshelve or pack
 * button on the order's status. setupContent fixes the action from the launching intent before any
 * scan. onCodeScanned then calls loadFirstOrder, stores the result in currentOrder, and either
 * shows the empty state or calls bindOrder. bindOrder reads action to decide whether the button is
 * enabled, so action must be set first. The companion's static suspend entries delegate to the
 * loadOrder extension and to bindOrder.
 */
package com.obvario.wms.pda.ui.outbound

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import app.binding.OutboundItemRowBinding
import app.inventory.ApiRequestLoader
import app.inventory.ScanActivity
import app.location.LocationLookup
import app.location.SpecIndex
import app.outbound.coroutines.ShelfAction
import app.request.ApiClient
import app.request.ApiRequest
import app.util.label
import app.outbound.coroutines.loadOrder
import app.util.orPlaceholder
import app.util.orderTypeLabel
import app.util.setTextColorRes
import app.util.setVisible
import app.util.outboundStatusLabel as statusLabel
import app.ui.action.ClickActionListener
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.databinding.OutboundActivityBinding
import java.util.Locale

/**
 * Outbound order action screen (unshelve or pack): scan an outbound order number, show the
 * order header and its items, and enable the action button only when the order is in the
 * status the chosen action requires.
 */
class OutboundActionActivity : ScanActivity<OutboundActivityBinding>() {

    /**
     * Overwritten in setupContent from the intent extra; bindOrder compares the order status with
     * this action's requiredStatus.
     */
    @JvmField var action = ShelfAction.UNSHELVE
    /**
     * Set after every scan, including to null when nothing is found, so a failed lookup drops the
     * previously shown order.
     */
    @JvmField var currentOrder: OutboundOrder? = null

    /**
     * A null order number is passed on as an empty string rather than rejected.
     */
    companion object {
        // 旧流程（app.outbound.coroutines 里的协程帧）使用的静态入口
        @JvmStatic
        suspend fun loadOrder(activity: OutboundActionActivity, orderNo: String?) = activity.loadOrder(orderNo ?: "")

        @JvmStatic
        suspend fun processOrder(activity: OutboundActionActivity, order: OutboundOrder?) {
            // A null order is ignored: nothing is rebound and no empty state is shown.
            order?.let { activity.bindOrder(it) }
        }
    }

    override fun createBinding(inflater: LayoutInflater) = OutboundActivityBinding.inflate(inflater)

    override fun getPrompt() = "扫描出库单号"

    override fun setupContent(savedInstanceState: Bundle?) {
        // Only the exact value "pack" selects packing; a missing or unknown extra falls back to
        // unshelving.
        action = when (intent.getStringExtra("extra_action")) {
            "pack" -> ShelfAction.PACK
            else -> ShelfAction.UNSHELVE
        }
        binding.topBar.label(action.label, null, null) { finish() }
        binding.scanBar.etScan.hint = "扫描出库单号"
        binding.btnAction.text = action.confirmTitle
        // 先校验状态并确认，执行后显示结果并刷新单据（ClickActionListener 7 → executeActionFlow）
        binding.btnAction.setOnClickListener(ClickActionListener(7, this))
        // Until the first scan, the screen shows only the prompt and the action's description.
        showEmptyState("扫描出库单号", action.message)
    }

    override fun onCodeScanned(code: String) {
        ApiRequestLoader.run(this, true, "正在查询出库单…") {
            val order = loadFirstOrder(code)
            currentOrder = order
            // A miss replaces any earlier content with the not-found state.
            if (order == null) {
                showEmptyState("未找到出库单号", "请重新扫描后再试")
            } else {
                bindOrder(order)
            }
        }
    }

    override fun getScanButton(): ImageButton = binding.scanBar.btnCamera

    override fun getInputField(): EditText = binding.scanBar.etScan

    private suspend fun loadLocations() = ensureLocationsLoaded()

    fun showEmptyState(title: String, subtitle: String) {
        binding.emptyState.setVisible(true)
        binding.contentGroup.setVisible(false)
        binding.bottomBar.setVisible(false)
        binding.tvEmptyTitle.text = title
        binding.tvEmptyHint.text = subtitle
    }

    /** Runs two order queries for the scanned code in turn and returns the first order found. */
    suspend fun loadFirstOrder(code: String): OutboundOrder? {
        val page = ApiRequest.requestWithAuth { ApiClient.service.outboundOrders(orderNo = code) }
        // The query by order number wins; the keyword query runs only when that page is null or
        // has no items.
        page?.safeItems?.firstOrNull()?.let { return it }
        val fallback = ApiRequest.requestWithAuth { ApiClient.service.outboundOrders(keyword = code) }
        return fallback?.safeItems?.firstOrNull()
    }

    /**
     * Bind the resolved order: header (number, type, status, flow, consignee, shipping, totals),
     * one row per item with its spec name and picked / required quantities, and the action
     * button state for the current action.
     */
    suspend fun bindOrder(order: OutboundOrder) {
        binding.emptyState.setVisible(false)
        binding.contentGroup.setVisible(true)
        binding.bottomBar.setVisible(true)
        binding.tvOrderNo.text = order.orderNo.orPlaceholder()

        // Without an explicit type, derive it from the order number prefix.
        val orderType = order.orderType?.takeIf { it.isNotBlank() }
            ?: order.orderNo?.trim()?.uppercase(Locale.ROOT)?.let {
                // Prefixes are matched on the trimmed, upper-cased number, so " cpck12 " becomes
                // "CPCK12" and maps to DEFECTIVE. A blank orderType counts as missing, and a null
                // number or unknown prefix ends at CUSTOMER.
                when {
                    it.startsWith("CPCK", false) -> "DEFECTIVE"
                    it.startsWith("QC", false) -> "OTHER"
                    it.startsWith("CK", false) -> "CUSTOMER"
                    else -> null
                }
            }
            ?: "CUSTOMER"
        binding.tvOrderType.text = orderTypeLabel(orderType)
        // Only DEFECTIVE, compared case-insensitively, gets the first tint; every other type
        // shares the second.
        binding.tvOrderType.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, if (orderType.equals("DEFECTIVE", ignoreCase = true)) 2131034893 else 2131034817)
        )

        binding.tvStatus.text = statusLabel(order.status)
        // Status is upper-cased before matching, so "picking" gets the PICKING colours; null or
        // unrecognised statuses take the else pair.
        val (textColor, backgroundColor) = when (order.status?.uppercase(Locale.ROOT)) {
            "COMPLETED" -> 2131034897 to 2131034898
            "UNSHELVING" -> 2131034899 to 2131034900
            "PICKING" -> 2131034895 to 2131034896
            else -> 2131034910 to 2131034146
        }
        binding.tvStatus.setTextColor(ContextCompat.getColor(this, textColor))
        binding.tvStatus.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, backgroundColor))

        binding.tvFlowHint.text = if (order.isDefective) {
            "残次品流程：拣货 → 下架即完成"
        } else {
            "完整流程：拣货 → 下架 → 打包 → 装车发货"
        }
        binding.tvConsignee.text = "收货人：" + order.consignee.orPlaceholder() + "　" + order.consigneePhone.orPlaceholder()
        binding.tvAddress.text = "地址：" + order.shippingAddress.orPlaceholder()
        binding.tvExpress.text = "快递：" + order.shippingCompany.orPlaceholder() + "　" + order.trackingNo.orPlaceholder()
        // The first figure counts item lines; the second is the order's totalQuantity, so 2 lines
        // of 3 and 5 read "2 项 / 共 8 件" if totalQuantity is 8.
        binding.tvSummary.text = "${order.safeItems.size} 项 / 共 ${order.totalQuantity} 件"

        // associate keeps the last productId when two items share a specId.
        val specs = SpecIndex.resolve(order.safeItems.associate { it.specId to it.productId })
        // Make sure location names are available before the item rows are built.
        loadLocations()

        // Rows from a previously bound order are cleared so a rescan does not append to them.
        binding.itemsContainer.removeAllViews()
        for (item in order.safeItems) {
            val row = OutboundItemRowBinding.inflate(layoutInflater, binding.itemsContainer, false)
            val spec = specs[item.specId]
            // When the spec cannot be resolved, the row falls back to labels built from the raw
            // specId.
            row.tvName.text = spec?.label ?: "规格 #${item.specId}"
            row.tvQuantity.text = item.quantity.toString()
            row.tvSpec.text = spec?.detail?.takeIf { it.isNotBlank() } ?: "规格 ID ${item.specId}"
            // Picked quantity is looked up on the order by item id, not read from the item.
            val picked = order.pickedOf(item.id)
            // Items without a locationId get no location suffix.
            val location = item.locationId?.let { "　储位 " + LocationLookup.nameOf(it) } ?: ""
            row.tvPicked.text = "已拣 $picked / ${item.quantity}$location"
            binding.itemsContainer.addView(row.root)
        }

        // Case-insensitive, so "unshelving" and "UNSHELVING" compare equal.
        val allowed = order.status.equals(action.requiredStatus, ignoreCase = true)
        binding.btnAction.isEnabled = allowed
        binding.btnAction.text = if (allowed) action.confirmTitle else statusLabel(order.status) + "，不可" + action.label
        // The defective-unshelve case must be tested before the general unshelve case, or
        // defective orders would get the generic stock-release hint.
        binding.tvActionHint.text = when {
            allowed && action == ShelfAction.UNSHELVE && order.isDefective ->
                "下架会立即扣减残次品库存，单据随即完成（无需打包/装车）"
            allowed && action == ShelfAction.UNSHELVE ->
                "下架会立即扣减库存并释放预占，请确认实物已拣出"
            allowed && action == ShelfAction.PACK ->
                "打包只变更单据状态，不影响库存"
            else ->
                "该单据当前状态为「" + statusLabel(order.status) + "」，前置状态要求：" + statusLabel(action.requiredStatus)
        }
        // The hint switches colour when the action is not allowed, matching the disabled button
        // text above.
        binding.tvActionHint.setTextColorRes(if (!allowed) 2131034899 else 2131034910)
    }
}

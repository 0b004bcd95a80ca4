/*
 * A scan screen for shipping outbound orders: a scanned code is looked up and the result fills the
 * order view, or a message replaces it. The last lookup result is kept in order, and
 * confirmShipment reads it to build a confirmation dialog. showMessage and showOrder switch
 * between the two screen states by toggling the empty state, content group and bottom bar. The
 * confirm button is enabled only when the shown order's status is PACKING, ignoring case.
 */
package com.obvario.wms.pda.ui.outbound

import app.inventory.ScanActivity
import databinding.ActivityShipBinding
import app.request.ApiClient
import app.request.ApiRequest
import app.inventory.launchWithLoading
import app.outbound.coroutines.loadOrder
import app.ui.action.ClickActionListener
import app.ui.showToast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import util.displayText
import util.setColorRes
import util.setVisible
import util.setupToolbar
import util.statusLabel
import util.typeLabel
import androidx.core.content.ContextCompat
import com.obvario.wms.pda.R
import com.obvario.wms.pda.data.model.OutboundOrder
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater

/**
 * 装车发货：扫描出库单号后展示单据，录入车牌号与备注。
 *
 * 状态前置为"已打包"。
 */
class ShipActivity : ScanActivity<ActivityShipBinding>() {

    companion object {
        const val DEFAULT_CODE = 0

        // 旧流程（app.outbound.coroutines 里的协程帧）使用的静态入口
        @JvmStatic
        suspend fun loadOrder(activity: ShipActivity, orderNo: String?) = activity.loadOrder(orderNo ?: "")
    }

    /**
     * The last lookup result. It is null before any scan, and it is reset to null when a lookup
     * finds nothing.
     */
    @JvmField var order: OutboundOrder? = null

    override fun createBinding(inflater: LayoutInflater) =
        ActivityShipBinding.inflate(inflater)

    /**
     * The base ScanActivity is given its camera button and input field from the specPicker layout.
     */
    override fun getScanButton(): android.widget.ImageButton = binding.specPicker.btnCamera

    override fun getInputField(): android.widget.EditText = binding.specPicker.etScan

    override fun getPrompt(): String = "扫描出库单号"

    override fun setupContent(savedInstanceState: Bundle?) {
        binding.topBar.setupToolbar("装车发货", null, null) { finish() }
        binding.specPicker.etScan.hint = "扫描出库单号"
        // 状态、车牌号 / 备注长度校验后再确认发货（ClickActionListener 8）
        binding.btnConfirm.setOnClickListener(ClickActionListener(8, this))
        // The screen opens in the message state, so the content and the confirm bar stay hidden
        // until an order is found.
        showMessage("扫描出库单号", "单据必须是「已打包」状态才能装车发货\n残次品出库单下架即完成，不需要装车发货")
    }

    override fun onCodeScanned(code: String) {
        launchWithLoading(true, "正在查询出库单…") {
            val found = findOrderByCode(code)
            // This is assigned even when nothing was found, so a failed lookup drops the earlier
            // order and the not-found message hides the confirm button.
            order = found
            if (found != null) showOrder(found)
            if (found == null) showMessage("未找到出库单", "单号：$code")
        }
    }

    private fun confirmShipment() {
        // With no order loaded, this only shows a toast and returns.
        val current = order ?: return showToast("请先扫描出库单号")
        val plate = binding.etPlate.text.toString().trim()
        val remark = binding.etRemark.text.toString().trim()
        // A blank plate is shown as "（留留空）" and the remark line is added only when it is not
        // blank. For example, plate "" and remark "" give just the order line and "车牌：（留空）".
        val message = "单号：${current.orderNo}\n车牌：${plate.ifBlank { "（留空）" }}" +
            if (remark.isNotBlank()) "\n备注：$remark" else ""
        // The positive action passes remark before plate to submitShipment.
        showDialog(
            title = "确认发货",
            message = message,
            positiveButton = "确认发货",
            negativeButton = "取消",
            onPositive = { submitShipment(this@ShipActivity, remark, plate) }
        )
    }

    /** 查单：先后两次查询，取首个结果。 */
    suspend fun findOrderByCode(code: String): OutboundOrder? {
        // The first query filters on orderNo. If it returns a null page or no items, a second
        // query by keyword runs, and the first item of whichever query matches is returned.
        val page = ApiRequest.requestWithoutAuth { ApiClient.service.list(orderNo = code) }
        page?.safeItems?.firstOrNull()?.let { return it }
        val fallback = ApiRequest.requestWithoutAuth { ApiClient.service.list(keyword = code) }
        return fallback?.safeItems?.firstOrNull()
    }

    /**
     * Hiding the bottom bar here also hides the confirm button whenever no order is shown.
     */
    fun showMessage(title: String, message: String) {
        binding.emptyState.setVisible(true)
        binding.contentGroup.setVisible(false)
        binding.bottomBar.setVisible(false)
        binding.tvEmptyTitle.text = title
        binding.tvEmptyMessage.text = message
    }

    fun showOrder(order: OutboundOrder) {
        binding.emptyState.setVisible(false)
        binding.contentGroup.setVisible(true)
        binding.bottomBar.setVisible(true)

        binding.tvOrderNo.text = order.orderNo.displayText()
        // 未给出单据类型时按单号前缀推断
        val orderType = order.orderType?.takeIf { it.isNotBlank() } ?: run {
            // Checks are made on the trimmed, upper-cased number. For example, "cpck01" gives
            // DEFECTIVE and "qc9" gives OTHER. A null number, or one with no known prefix, falls
            // back to CUSTOMER.
            val c = order.orderNo?.trim()?.uppercase()?.let {
                when {
                    it.startsWith("CPCK") -> "DEFECTIVE"
                    it.startsWith("QC") -> "OTHER"
                    it.startsWith("CK") -> "CUSTOMER"
                    else -> null
                }
            } ?: "CUSTOMER"
            c
        }
        binding.tvOrderType.text = orderType.typeLabel()
        binding.tvStatus.text = order.status.statusLabel()

        // 状态颜色：已完成 / 已打包 / 其他
        val (fg, bg) = when (order.status?.uppercase()) {
            "COMPLETED" -> R.color.app_ok to R.color.app_ok_bg
            "PACKING" -> R.color.app_info to R.color.app_info_bg
            else -> R.color.app_primary to R.color.app_primary_bg
        }
        // The status colours are chosen from the upper-cased status. COMPLETED uses the ok
        // colours, PACKING uses the info colours, and any other value, null included, uses the
        // primary colours.
        binding.tvStatus.setTextColor(ContextCompat.getColor(this, fg))
        binding.tvStatus.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, bg))

        // 收货人 / 收货地址
        binding.tvConsignee.text = "收货人：${order.consignee.displayText()}　${order.consigneePhone.displayText()}"
        binding.tvAddress.text = "地址：${order.shippingAddress.displayText()}"

        // The item count is the size of safeItems, while the piece count comes from totalQuantity.
        binding.tvSummary.text =
            "合计：${order.safeItems.size} 项 / ${order.totalQuantity} 件　快递：${order.shippingCompany.displayText()}"

        // 清空本次输入
        binding.etPlate.setText("")
        // The plate and remark are cleared on every display, so input typed for one order never
        // carries over to the next.
        binding.etRemark.setText("")
        binding.tvLastPlate.setVisible(false)

        // A null status compares as not equal, so the button stays disabled.
        val allowed = order.status.equals("PACKING", ignoreCase = true)
        binding.btnConfirm.isEnabled = allowed

        // When shipping is blocked, the button text names the current status, for example the
        // label plus "，不可发货".
        val action = if (allowed) "确认发货" else order.status.statusLabel() + "，不可发货"
        binding.btnConfirm.text = action

        binding.tvActionHint.text = if (allowed) {
            "车牌号可留空（自提/临时车辆）；备注最长 500 字"
        } else {
            "该单据当前状态为「${order.status.statusLabel()}」，前置状态要求：已打包"
        }

        // The hint turns to the warning colour only when shipping is blocked.
        val hintColor = if (allowed) R.color.app_primary else R.color.app_warning
        binding.tvActionHint.setColorRes(hintColor)
    }

    private fun showDialog(title: String, message: String, positiveButton: String, negativeButton: String, onPositive: () -> Unit) {
        // The negative button has no listener, so it just closes the dialog.
        MaterialAlertDialogBuilder(this).setTitle(title).setMessage(message)
            .setPositiveButton(positiveButton) { _, _ -> onPositive() }
            .setNegativeButton(negativeButton, null)
            .show()
    }

}

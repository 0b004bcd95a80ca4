/*
 * Lets the user scan an inbound order code, shows that order's details and registers it as
 * received. `onCodeScanned` resolves the code through `findOrder`, stores the hit in
 * `receivingOrder` and renders it with `bindOrder`, or switches to `showEmptyState` when nothing
 * matches. The receive button reads `receivingOrder`, posts its id and, on success, clears it and
 * returns to the empty state. The companion's static wrappers expose the suspend lookup and bind
 * steps with the activity passed explicitly.
 */
package com.obvario.wms.pda.ui.receiving

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import base.BaseScanActivity
import base.runWithLoadingDefaults
import com.obvario.wms.pda.data.api.Api
import com.obvario.wms.pda.data.model.ReceivingOrder
import layouts.ActivityReceiveBinding
import net.apiCall
import rows.ItemReceiveLineBinding
import spec.SpecLookup
import util.md
import util.orDash
import util.setupTopBar
import util.toChineseOrderType
import util.toChineseReceiveStatus
import util.visibility

class ReceiveActivity : BaseScanActivity<ActivityReceiveBinding>() {

    /**
     * Holds the order currently on screen; while it is null the receive button click does nothing.
     * It is set only after a successful lookup and cleared only after a successful receive.
     */
    @JvmField
    var receivingOrder: ReceivingOrder? = null

    companion object {
        const val INITIAL_CODE = 0

        /** 续跑用（ReceiveContinuation）：按单号查单。 */
        @JvmStatic
        suspend fun findOrderByCode(activity: ReceiveActivity, code: String?): ReceivingOrder? =
            activity.findOrder(code.orEmpty())

        /** 续跑用（ReceiveOrderContinuation）：显示单据。 */
        @JvmStatic
        suspend fun bindOrder(activity: ReceiveActivity, order: ReceivingOrder?) {
            // A null order is ignored, so the screen keeps whatever it was showing.
            order?.let { activity.bindOrder(it) }
        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityReceiveBinding = ActivityReceiveBinding.inflate(inflater)
    override fun getScanButton(): ImageButton = binding.scanBar.btnCamera
    override fun getInputField(): EditText = binding.scanBar.etScan
    override fun getPrompt(): String = "扫描入库单号"

    override fun setupContent(savedInstanceState: Bundle?) {
        binding.topBar.setupTopBar("收货", null, null) { finish() }

        binding.scanBar.etScan.hint = "扫描入库单号"
        binding.btnReceive.setOnClickListener {
            // Guards against a tap with no looked-up order.
            val order = receivingOrder ?: return@setOnClickListener
            runWithLoadingDefaults {
                val r = Api.client.receive(order.id)
                if (r.success) {
                    Toast.makeText(this@ReceiveActivity, "登记收货成功", Toast.LENGTH_SHORT).show()
                    // Clearing the order together with switching to the empty state means a
                    // repeated tap cannot submit the same id again.
                    receivingOrder = null
                    showEmptyState(
                        "扫描入库单号",
                        "支持：客户入库单 / 退货入库单 / 残次品入库单 / 其他入库单\n" +
                        "明细仅用于核对，点「确认收货」即完成到货登记"
                    )
                } else {
                    // Uses the server message when present, otherwise a generic failure text. The
                    // order stays loaded, so the user can tap again to retry.
                    Toast.makeText(this@ReceiveActivity, r.message ?: "登记收货失败", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // The screen opens in the empty state until a code is scanned.
        showEmptyState(
            "扫描入库单号",
            "支持：客户入库单 / 退货入库单 / 残次品入库单 / 其他入库单\n" +
            "明细仅用于核对，点「确认收货」即完成到货登记"
        )
    }

    override fun onCodeScanned(code: String) {
        runWithLoadingDefaults(true, "正在查询入库单…") {
            val found = findOrder(code)
            // When neither status query matches, only the view changes to the not-found message.
            if (found == null) {
                showEmptyState("未找到可收货的入库单", "请确认单号状态为「待收货」或「已部分收货」")
                return@runWithLoadingDefaults
            }
            receivingOrder = found
            bindOrder(found)
        }
    }

    /** Looks the order up among pending orders first, then among partially received ones. */
    private suspend fun findOrder(code: String): ReceivingOrder? {
        // A null result from `apiCall` and an empty item list both count as no match, so the
        // lookup moves on to the second status.
        val pending = apiCall { Api.client.listReceivingOrders(code = code, status = "INITIAL") }
            ?.safeItems?.firstOrNull()
        if (pending != null) return pending
        // Only the first item of each list is used; the result is null when both queries find
        // nothing.
        return apiCall { Api.client.listReceivingOrders(code = code, status = "PARTIALLY_RECEIVED") }
            ?.safeItems?.firstOrNull()
    }

    suspend fun bindOrder(order: ReceivingOrder) {
        with(binding) {
            emptyState.visibility(false)
            contentGroup.visibility(true)
            bottomBar.visibility(true)

            tvOrderNo.text = orDash(order.orderNo)
            // The type is resolved in order: a non-blank `orderType`, then the order-number
            // prefix, then CUSTOMER. For example, a blank type with order number "th0012" resolves
            // to RETURN, and a null type with a null number resolves to CUSTOMER.
            val type = order.orderType
                ?.takeIf { !it.isBlank() }
                ?: inferOrderType(order.orderNo)
                ?: "CUSTOMER"
            tvOrderType.text = type.toChineseOrderType()
            // Colors are keyed on the uppercased type; any type outside the three named ones
            // shares the `else` colors.
            tvOrderType.setTextColor(ContextCompat.getColor(
                this@ReceiveActivity, when (type.uppercase()) {
                    "RETURN" -> 2131034899
                    "OTHER" -> 2131034895
                    "DEFECTIVE" -> 2131034893
                    else -> 2131034815
                }
            ))
            tvOrderType.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@ReceiveActivity, when (type.uppercase()) {
                        "RETURN" -> 2131034900
                        "OTHER" -> 2131034896
                        "DEFECTIVE" -> 2131034894
                        else -> 2131034816
                    }
                )
            )

            // This maps each type back to its order-number prefix, the reverse of
            // `inferOrderType`. An unrecognised type shows a dash.
            val prefix = when (type.uppercase()) {
                "CUSTOMER" -> "JH"
                "RETURN" -> "TH"
                "DEFECTIVE" -> "CP"
                "OTHER" -> "QT"
                else -> "—"
            }
            tvInfo.text = "单号前缀：" + prefix +
                (if (type.uppercase() == "DEFECTIVE") "　上架进残次品库存" else "")

            tvStatus.text = order.status.toChineseReceiveStatus()
            // A null status falls through to the `else` colors, as does PARTIALLY_RECEIVED.
            tvStatus.setTextColor(ContextCompat.getColor(
                this@ReceiveActivity, when (order.status?.uppercase()) {
                    "INITIAL" -> 2131034899
                    "RECEIVED" -> 2131034895
                    "SHELVED" -> 2131034897
                    else -> 2131034910
                }
            ))
            tvStatus.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@ReceiveActivity, when (order.status?.uppercase()) {
                        "INITIAL" -> 2131034900
                        "RECEIVED" -> 2131034896
                        "SHELVED" -> 2131034898
                        else -> 2131034146
                    }
                )
            )
            tvOwnerOrderNo.text = "货主单号：${orDash(order.consignorOrderNo)}"

            tvOrderInfo.text = buildString {
                append("预计到货：").append(order.expectedDate.md())
                if (!order.actualDate.isNullOrBlank()) {
                    append("　实际到货：").append(order.actualDate.md())
                }
            }
            tvContact.text = buildString {
                append("备注：").append(orDash(order.remark))
                if (!order.validUntil.isNullOrBlank())
                    append("　有效期至：").append(order.validUntil)
            }

            val items = order.safeItems
            itemCount.text = "${items.size} 项"
            totalQuantity.text = "${order.totalQuantity} 件"

            // Builds a map from spec id to product id for one batch lookup. If several lines share
            // a spec id, only the last product id for it is kept. The result is read by spec id.
            val specList = SpecLookup.fetchSpecsByProductIds(items.associate { it.specId to it.productId })
            // Old rows must be cleared, or rescanning would append the new order's lines under the
            // previous order's lines.
            itemsContainer.removeAllViews()
            for (item in items) {
                val row = ItemReceiveLineBinding.inflate(layoutInflater, itemsContainer, false)
                val spec = specList[item.specId]
                // Falls back to the raw spec id when the lookup returned no entry for it.
                row.tvSpecName.text = spec?.displayName ?: "规格 #${item.specId}"
                row.tvQuantity.text = item.quantity.toString()
                // A blank spec code is treated like a missing one.
                row.tvSpecCode.text = spec?.code?.ifBlank { null } ?: "规格 ID ${item.specId}"
                // 明细行追加批次信息：生产日期 / 有效期 + 已上架件数
                val itemDetail = StringBuilder("批次：")
                val p = item.productionDate?.ifBlank { null } ?: "无生产日期"
                val e = item.expiryDate?.ifBlank { null } ?: "永久有效"
                itemDetail.append("$p / $e")
                // The shelved suffix appears only when some units are shelved. For example, 3
                // shelved of 10 appends "已上架 3/10".
                if (item.shelvedQuantity > 0) {
                    itemDetail.append("　已上架 ").append(item.shelvedQuantity).append("/").append(item.quantity)
                }
                row.tvBatch.text = itemDetail.toString()
                itemsContainer.addView(row.root)
            }

            // Only INITIAL enables receiving. PARTIALLY_RECEIVED orders, which `findOrder` also
            // returns, are shown with the button disabled and their status in its text.
            btnReceive.isEnabled = order.status?.uppercase() == "INITIAL"
            btnReceive.text = if (order.status?.uppercase() == "INITIAL") {
                "确认收货"
            } else {
                "当前状态不可收货（${order.status.toChineseReceiveStatus()}）"
            }
        }
    }

    /** 同 [findOrder]（先查待收货，再查已部分收货）。 */
    suspend fun findOrderByCode(code: String): ReceivingOrder? = findOrder(code)

    /**
     * 通过单号前缀推断入库类型。
     *
     * 仅在 [ReceivingOrder.orderType] 缺失时使用：
     * - `TH` 开头 → `RETURN`（退货入库）
     * - `CP` 开头 → `DEFECTIVE`（残次品入库）
     * - `QT` 开头 → `OTHER`（其他入库）
     * - `JH` 开头 → `CUSTOMER`（客户入库）
     *
     * @param orderNo 入库单号，可能为 null。
     * @return 推断出的类型常量；无法识别前缀时返回 null。
     */
    private fun inferOrderType(orderNo: String?): String? {
        // Trimming and uppercasing lets " jh001" resolve to CUSTOMER. A null number returns null,
        // and `bindOrder` then defaults to CUSTOMER.
        val no = orderNo?.trim()?.uppercase() ?: return null
        return when {
            no.startsWith("TH") -> "RETURN"
            no.startsWith("CP") -> "DEFECTIVE"
            no.startsWith("QT") -> "OTHER"
            no.startsWith("JH") -> "CUSTOMER"
            else -> null
        }
    }

    /**
     * Sets the opposite visibility of what `bindOrder` sets for the same three views, so exactly
     * one of the two states is shown.
     */
    fun showEmptyState(title: String, subtitle: String) {
        binding.emptyState.visibility(true)
        binding.contentGroup.visibility(false)
        binding.bottomBar.visibility(false)
        binding.tvEmptyTitle.text = title
        binding.tvEmptySubtitle.text = subtitle
    }
}

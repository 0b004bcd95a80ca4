/*
 * Runs warehouse picking for one outbound order. The first scan loads the order. Later scans are
 * resolved as unique codes or plain product codes and booked against a storage location for each
 * order line, and the confirm button submits the whole order in one request. Picking state is held
 * in four collections: locations the user chose, server-suggested locations, scanned unique-code
 * entries, and manually entered quantities per line and location. Every render recomputes progress
 * from these plus the server's already-picked counts. While a quantity dialog is open it can take
 * over scans to switch locations, and an AI prefill from the launching intent is held until an
 * order has rendered.
 */
package com.obvario.wms.pda.ui.outbound

import databinding.ItemPickLineBinding
import app.assist.AiPrefill
import app.request.ApiClient
import app.request.ApiRequest.requestWithoutAuth as apiCall
import app.util.configure
import app.util.orDash
import app.util.outboundStatusLabel
import app.util.outboundTypeLabel
import app.util.setTextColorRes
import app.util.setVisible
import app.ui.showToast as showMessage
import app.location.LocationCache
import app.location.ProductLookup
import app.location.ScanResult
import app.location.SpecEntry
import app.location.SpecIndex
import app.location.SpecStockCounter
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import databinding.ActivityPickBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvario.wms.pda.R
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.data.model.OutboundOrderItem
import app.assist.readAiPrefill
import app.inventory.ScanActivity
import app.inventory.launchWithLoading
import app.outbound.coroutines.CodeEntry
import databinding.DialogPickQuantityBinding
import java.util.Locale
import app.binding.PickCallback
import app.location.MovableBatchInfo
import app.outbound.coroutines.confirmPick
import app.outbound.coroutines.loadOrder
import app.util.TextHolder

/**
 * 拣货
 * <pre>
 * 流程：扫出库单号 → 加载商品明细 → 有唯一码的商品扫唯一码，没唯一码的扫商品编码并手动填数量
 *       → 每条明细都指定拣货储位并拣满后提交。
 * </pre>
 */
class PickActivity : ScanActivity<ActivityPickBinding>() {

    override fun createBinding(layoutInflater: LayoutInflater) =
        ActivityPickBinding.inflate(layoutInflater)

    /**
     * Null means no order is loaded. Scan routing, the scan hint, and the early returns in the
     * picking methods all switch on this.
     */
    @JvmField var order: OutboundOrder? = null
    // 弹窗打开期间优先交给弹窗处理扫码（扫储位码更换储位），返回 true 表示已处理
    private var dialogScanHandler: ((String) -> Boolean)? = null
    // AI 入口带过来的预填，订单加载完成后再使用
    private var pendingAiPrefill: AiPrefill? = null
    /**
     * Keyed by specId and replaced on each renderOrder. Any lookup that misses falls back to a "规格
     * #id" label.
     */
    private var specs: Map<Long, SpecEntry> = emptyMap()
    /**
     * Used only when pickedLocations has no entry for the line. It stays empty when the request
     * returns null or throws.
     */
    private var defaultLocations: Map<Long, Long> = emptyMap()  // itemId -> 服务端建议的 locationId
    /**
     * The user's choice for each line, which always wins over defaultLocations in
     * pickedLocationOf. Choosing a location in the dialog writes here at once, even if the dialog
     * is later cancelled.
     */
    val pickedLocations = LinkedHashMap<Long, Long>()  // itemId -> locationId
    /**
     * One entry per unique code, each with its own quantity and location. addUniqueCode rejects a
     * code already present anywhere in the order, and renderOrder appends the codes the server
     * already has.
     */
    private val quantityByCode = ArrayList<CodeEntry>()  // 已扫唯一码
    /**
     * Each line maps to per-location quantity sums. All values for a line are added to its picked
     * count.
     */
    private val pendingQuantities = LinkedHashMap<Long, MutableMap<Long, Int>>()  // itemId -> locationId -> quantity

    override fun getPrompt(): String = initialScanPrompt
    override fun getInputField(): EditText = scanInput
    override fun getScanButton(): ImageButton = cameraButton

    val initialScanPrompt: String
        get() = if (order == null) {
            "扫描出库单号"
        } else {
            "扫描商品条码或唯一码"
        }
    val scanInput: EditText
        get() = binding.scanBar.etScan
    val cameraButton: ImageButton
        get() = binding.scanBar.btnCamera

    private suspend fun preloadLocations() = ensureLocationsLoaded()

    // ─── 旧拣货流程（app.outbound.coroutines）使用的名字，指向同一份状态 ───
    @JvmField val pendingCodes = quantityByCode
    /**
     * Same map object as pendingQuantities, so changes through either name are seen by both.
     */
    @JvmField val pickMap = pendingQuantities
    @JvmField var pendingAction: ((String) -> Boolean)? = null
    @JvmField var errorHandler: ((String) -> Boolean)? = null
    @JvmField var dialog: Any? = null
    /**
     * pickedExtras and pickedItems return the same list as quantityByCode, and dispatchMap returns
     * pickedLocations, not copies.
     */
    val pickedExtras get() = quantityByCode
    val pickedItems get() = quantityByCode
    val pickedQuantities get() = pendingQuantities
    val dispatchMap get() = pickedLocations
    /**
     * Reads and writes the same order field, so setting it changes scan routing exactly like a
     * loaded order.
     */
    var currentOrder: OutboundOrder?
        get() = order
        set(value) { order = value }
    /**
     * Same lookup as loadOrderByNo: an exact order-number match first, then a keyword search.
     */
    suspend fun findOrderByCode(orderNo: String) = loadOrderByNo(orderNo)
    suspend fun bindOrder(order: OutboundOrder) = renderOrder(order)
    /**
     * A null prefill does nothing.
     */
    suspend fun prefillLocations(prefill: AiPrefill?) { prefill?.let { pickFromAi(it) } }
    fun showMessage(title: String, subtitle: String) = showEmptyState(title, subtitle)
    fun showPickDialog(item: OutboundOrderItem, isScanMode: Boolean) = showQuantityDialog(item, isScanMode)
    fun pickUniqueCode(result: ScanResult, item: OutboundOrderItem, specId: Long) = addUniqueCode(result, item, specId)
    fun refresh() = renderItems()
    fun describeItem(item: OutboundOrderItem) = specDisplayName(item)
    fun getItemLabel(item: OutboundOrderItem) = specDisplayName(item)
    fun getPickedQuantity(itemId: Long) = pickedQuantityOf(itemId)
    fun getLocationId(item: OutboundOrderItem) = pickedLocationOf(item)
    fun renderPickDialog(item: OutboundOrderItem, callback: PickCallback, state: Any?, stockText: Any?, isScanMode: Boolean) =
        showQuantityDialog(item, isScanMode)

    companion object {
        // Opens the quantity dialog. A preset location code replaces the line's location only when
        // LocationCache knows the code.
        @JvmStatic
        fun openItem(activity: PickActivity, item: OutboundOrderItem, noUniqueCode: Boolean, presetQuantity: Int?, presetLocationCode: String?, mask: Int) =
            activity.showQuantityDialog(item, noUniqueCode, presetQuantity, presetLocationCode)

        // A null order number is passed on as an empty string to the loadOrder extension imported
        // from the coroutines package.
        @JvmStatic
        suspend fun loadOrder(activity: PickActivity, orderNo: String?) = activity.loadOrder(orderNo ?: "")

        suspend fun reloadPickOrder(activity: PickActivity, order: OutboundOrder) = activity.renderOrder(order)

        @JvmField val requestCode = 0

        const val DEFAULT_INDEX = 0

        /** 储位选择器选中储位：记到该明细并刷新 */
        @JvmStatic
        fun applyPick(activity: PickActivity, batch: MovableBatchInfo?, item: OutboundOrderItem, locationId: Long) {
            // Recording the choice in pickedLocations makes it override the server suggestion for
            // this line from the next render on.
            activity.pickedLocations[item.id] = locationId
            activity.renderItems()
        }

        /** 储位已更换：记到该明细、更新库存文字并刷新 */
        @JvmStatic
        fun updateLocation(onChanged: TextHolder, activity: PickActivity, item: OutboundOrderItem, onError: TextHolder, callback: PickCallback, allowNegative: Boolean, stockSource: SpecStockCounter, locationId: Long, total: Int?) {
            // A null total clears the label. Zero or less shows "无库存", and for example 5 shows "库存
            // 5".
            onChanged.text = total?.let { if (it > 0) "库存 $it" else "无库存" }
            applyPick(activity, null, item, locationId)
        }

        @JvmStatic
        fun updateStockLabel(activity: PickActivity, item: OutboundOrderItem, callback: PickCallback, onDone: TextHolder, label: TextHolder, flag: Boolean) {
            // Only rebuilds the line list and progress.
            activity.renderItems()
        }
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        binding.topBar.configure(
            "拣货",
            "换单",
            { finish() },
            {
                // Switching orders drops the order and all picking collections. specs and
                // defaultLocations are left as they are until the next renderOrder reassigns them.
                order = null
                quantityByCode.clear()
                pickedLocations.clear()
                pendingQuantities.clear()
                updateScanInput()
                showEmptyState(
                    title = "扫描出库单号",
                    subtitle = "扫描出库单号\n单据必须是「已审批」状态才能拣货\n加载后：有唯一码的商品扫唯一码，没唯一码的扫商品编码并手动填数量"
                )
            }
        )
        // Without a loaded order the click does nothing.
        binding.confirmButton.setOnClickListener {
            val current = order ?: return@setOnClickListener
            // The list and the outer map are sent as snapshots. A null result from apiCall ends
            // the block before any local state is cleared, so a failed submit keeps everything for
            // a retry.
            launchWithLoading(true, "正在提交拣货…") {
                apiCall {
                    ApiClient.outboundOrderService.confirmPick(
                        current.id, quantityByCode.toList(), pendingQuantities.toMap()
                    )
                } ?: return@launchWithLoading
                showMessage("拣货已提交", false)
                order = null
                quantityByCode.clear()
                pickedLocations.clear()
                pendingQuantities.clear()
                // After clearing, the order number goes to submitCode, the same call used at
                // startup for a prefilled order, so the order can be shown again with its new
                // status.
                current.orderNo?.let { submitCode(it) }
            }
        }
        // Revert mirrors confirm: a null result keeps the state, and success clears it and passes
        // the order number to submitCode.
        binding.btnRevert.setOnClickListener {
            val current = order ?: return@setOnClickListener
            launchWithLoading(true, "正在撤销拣货…") {
                apiCall { ApiClient.outboundOrderService.revertPick(current.id) } ?: return@launchWithLoading
                showMessage("拣货已撤销", false)
                order = null
                quantityByCode.clear()
                pickedLocations.clear()
                pendingQuantities.clear()
                current.orderNo?.let { submitCode(it) }
            }
        }

        updateScanInput()
        showEmptyState(
            title = "扫描出库单号",
            subtitle = "扫描出库单号\n单据必须是「已审批」状态才能拣货\n加载后：有唯一码的商品扫唯一码，没唯一码的扫商品编码并手动填数量"
        )

        // 首次创建时接住 AI 入口带过来的预填；重建时由 onRestoreInstanceState 恢复
        if (savedInstanceState == null) {
            // The prefill is read from the intent only on first creation, so a recreated screen
            // does not pick up the same intent data again.
            readAiPrefill(intent)?.let { pendingAiPrefill = it }
        }
        // If the prefill names an order, it is loaded as if scanned. The rest of the prefill waits
        // in pendingAiPrefill until renderOrder finishes.
        pendingAiPrefill?.orderNo?.let {
            submitCode(it)
        }
    }

    override fun onCodeScanned(code: String) {
        // The dialog handler returns false for anything that is not a known location code, so
        // product codes scanned while a dialog is open still reach the normal handling below.
        if (dialogScanHandler?.invoke(code) == true) {
            return
        }
        val currentOrder = order
        // With no order loaded, every scan is treated as an order number.
        if (currentOrder == null) {
            // 扫出库单号加载订单
            launchWithLoading(true, "正在查询出库单…") {
                val loaded = loadOrderByNo(code)
                if (loaded == null) {
                    showMessage("未找到出库单：$code", true)
                } else {
                    order = loaded
                    renderOrder(loaded)
                }
            }
            return
        }
        // A code is handled as a product only if it is neither a known location code nor one that
        // matches several locations.
        val location = LocationCache.findByCode(code)
        val isAmbiguousLocation = location == null && LocationCache.isAmbiguousCode(code)
        if (location == null && !isAmbiguousLocation) {
            launchWithLoading {
                val result = ProductLookup.resolve(code)
                val specId = result?.specId
                // The line is the first one with a matching specId, so an order with two lines of
                // the same spec always books against the earlier line.
                val item = specId?.let { id -> currentOrder.safeItems.firstOrNull { it.specId == id } }
                when {
                    result == null || specId == null -> showMessage("无法识别：$code", true)
                    item == null -> showMessage("本单里没有 $code 对应的商品", true)
                    // Unique codes are booked directly. Plain product codes open the dialog with
                    // the hint for manually entered quantities.
                    result.isUniqueCode -> addUniqueCode(result, item, specId)
                    else -> showQuantityDialog(item, noUniqueCode = true)
                }
            }
        } else {
            // 拣货页不直接处理储位码，储位要在明细弹窗里指定
            showMessage(
                code + if (isAmbiguousLocation) {
                    " 是储位码，但系统里对应了多条\n请先点击商品明细行（录入数量），在弹窗里选择具体储位"
                } else {
                    " 是储位码\n请先点击商品明细行（录入数量），在弹窗里可以直接扫储位码更换储位"
                },
                true
            )
            resetScanState()
        }
    }

    // ─── 加载订单 ───────────────────────────────

    /** 先按单号精确查询，查不到再按关键字查询。 */
    private suspend fun loadOrderByNo(orderNo: String): OutboundOrder? {
        // Only the first entry of each result list is used. A null response or an empty list falls
        // through to the keyword search.
        val byExact = apiCall {
            ApiClient.outboundOrderService.list(orderNo = orderNo)
        }?.safeItems?.firstOrNull()
        if (byExact != null) return byExact

        return apiCall {
            ApiClient.outboundOrderService.list(keyword = orderNo)
        }?.safeItems?.firstOrNull()
    }

    private suspend fun renderOrder(order: OutboundOrder) {
        // Switches from the empty state to the order view before any suspending work, so header
        // fields appear while specs and locations load.
        binding.emptyState.setVisible(false)
        binding.contentGroup.setVisible(true)
        binding.bottomBar.setVisible(true)

        binding.orderNoText.text = order.orderNo.orDash()
        // 没有单据类型时按单号前缀推断
        val resolvedType = order.orderType?.takeUnless { it.isBlank() }
            ?: order.orderNo?.let {
                val pref = it.trim().uppercase(Locale.ROOT)
                when {
                    pref.startsWith("CPCK") -> "DEFECTIVE"
                    pref.startsWith("QC") -> "OTHER"
                    pref.startsWith("CK") -> "CUSTOMER"
                    else -> null
                }
            }
            ?: "CUSTOMER"
        binding.typeChip.text = resolvedType.outboundTypeLabel()
        // Only DEFECTIVE gets the orange chip; every other type gets blue.
        binding.typeChip.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                if (resolvedType.equals("DEFECTIVE", ignoreCase = true)) {
                    R.color.brand_orange
                } else {
                    R.color.brand_blue
                }
            )
        )
        // This text follows order.isDefective, not the inferred type above.
        binding.flowText.text = if (order.isDefective) {
            "残次品流程：拣货 → 下架即完成"
        } else {
            "完整流程：拣货 → 下架 → 打包 → 装车发货"
        }

        binding.statusText.text = order.status.outboundStatusLabel()
        // A null or unknown status falls to the "done" colours.
        val (chipFg, chipBg) = when (order.status?.uppercase(Locale.ROOT)) {
            "APPROVED" -> R.color.status_in_stock_fg to R.color.status_in_stock_bg
            "PICKING" -> R.color.status_picking_fg to R.color.status_picking_bg
            else -> R.color.status_done_fg to R.color.status_done_bg
        }
        binding.statusText.setTextColor(ContextCompat.getColor(this, chipFg))
        binding.statusText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, chipBg))

        binding.consigneeText.text =
            "收货人：${order.consignee.orDash()}　${order.consigneePhone.orDash()}"
        binding.addressText.text = "地址：${order.shippingAddress.orDash()}"

        // 加载规格信息
        val specProducts = order.safeItems.associate { it.specId to it.productId }
        specs = SpecIndex.load(specProducts)

        // Must finish before default locations, backfilled codes and the AI prefill, because all
        // of those read LocationCache labels or look up codes.
        preloadLocations()

        // 服务端建议的拣货储位，取不到时按未指定处理
        defaultLocations = try {
            // The server returns string keys. Keys that do not parse as numbers are dropped, and
            // any exception leaves no suggestions.
            apiCall { ApiClient.outboundOrderService.pickLocations(order.id) }
                ?.mapNotNull { (key, value) -> key.toLongOrNull()?.let { it to value.toLong() } }
                ?.toMap()
                ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }

        // 回填该单已登记的唯一码
        for (itemCode in order.safeItemCodes) {
            val item = order.safeItems.firstOrNull { it.id == itemCode.itemId } ?: continue
            val locationId = itemCode.locationId ?: defaultLocations[item.id] ?: continue
            quantityByCode.add(
                CodeEntry(itemCode.code ?: "", item.id, item.specId, locationId, itemCode.quantity)
            )
        }
        updateScanInput()
        renderItems()

        // Only APPROVED and PICKING orders go on to the prefill. Other statuses still show their
        // lines, but the prefill is discarded so it is not retried.
        val isApproved = order.status.equals("APPROVED", ignoreCase = true)
        val isPicking = order.status.equals("PICKING", ignoreCase = true)
        binding.btnRevert.setVisible(isPicking)
        if (!isApproved && !isPicking) {
            pendingAiPrefill = null
            showMessage(
                "仅已审批的订单可以拣货，当前：${order.status.outboundStatusLabel()}",
                true
            )
            return
        }
        // The prefill is used at most once. Clearing it also keeps onSaveInstanceState from saving
        // it again.
        pendingAiPrefill?.let { prefill ->
            pickFromAi(prefill)
            pendingAiPrefill = null
        }
    }

    // ─── 拣货 ───────────────────────────────────

    private fun specDisplayName(item: OutboundOrderItem): String =
        specs[item.specId]?.displayName ?: "规格 #${item.specId}"

    /** 已拣数量 = 服务端已拣 + 已扫唯一码累计 + 弹窗里录入的数量。 */
    private fun pickedQuantityOf(itemId: Long): Int {
        // Example: server has 2 picked, unique codes hold 3 and 1, and the dialog recorded 4 at
        // one location, giving 10.
        val base = order?.safeItems?.firstOrNull { it.id == itemId }?.pickedQuantity ?: 0
        val scannedCodes = quantityByCode
            .filter { it.itemId == itemId }
            .sumOf { it.quantity }
        val pendingOnly = pendingQuantities[itemId]?.values?.sum() ?: 0
        return base + scannedCodes + pendingOnly
    }

    /** 当前选中的储位；用户没选过时用服务端建议的储位，都没有返回 null。 */
    private fun pickedLocationOf(item: OutboundOrderItem): Long? =
        pickedLocations[item.id] ?: defaultLocations[item.id]

    /**
     * skuCode is null when the spec was not loaded.
     */
    private fun stockCounterOf(item: OutboundOrderItem): SpecStockCounter =
        SpecStockCounter(item.specId, specs[item.specId]?.skuCode, specDisplayName(item))

    /** 扫到唯一码：校验重复和剩余数量，记到当前储位。 */
    private fun addUniqueCode(result: ScanResult, item: OutboundOrderItem, specId: Long) {
        if (order == null) return
        // The checks run in order: duplicate code, line already full, code quantity over the
        // remainder, no location. Example: line of 10 with 7 picked leaves 3, so a code holding 5
        // is rejected.
        val code = result.code
        val message = if (quantityByCode.any { it.code == code }) {
            "唯一码 $code 已在本单中使用"
        } else {
            val remaining = item.quantity - pickedQuantityOf(item.id)
            if (remaining <= 0) {
                "「${specDisplayName(item)}」已拣满（${item.quantity} 件）"
            } else {
                val quantity = result.quantity
                // This branch shows its own message and returns, so the shared message at the end
                // is skipped.
                if (quantity > remaining) {
                    showMessage(
                        "唯一码 $code 含 $quantity 件，但「${specDisplayName(item)}」只差 $remaining 件，请核对",
                        true
                    )
                    return
                }
                val locationId = pickedLocationOf(item)
                // Without a location, the dialog opens so one can be chosen. The code is not
                // recorded and has to be scanned again.
                if (locationId == null) {
                    showMessage("请先为「${specDisplayName(item)}」指定拣货储位", true)
                    showQuantityDialog(item)
                    return
                }
                // The entry is booked at the location current when the code was scanned. Later
                // location changes do not move it.
                quantityByCode.add(CodeEntry(code, item.id, specId, locationId, quantity))
                renderItems()
                "已扫唯一码 $code（$quantity 件）"
            }
        }
        showMessage(message, false)
    }

    // ─── 选择储位 + 数量 ─────────────────────────────────

    private fun showQuantityDialog(
        item: OutboundOrderItem,
        noUniqueCode: Boolean = false,
        presetQuantity: Int? = null,
        presetLocationCode: String? = null
    ) {
        // Nothing opens without a loaded order. Dialog quantities go to pendingQuantities; unique
        // codes never pass through here.
        if (order == null) return
        val dialogBinding = DialogPickQuantityBinding.inflate(layoutInflater)
        var selectedLocationId: Long? = pickedLocationOf(item)
        if (presetLocationCode != null) {
            val location = LocationCache.findByCode(presetLocationCode)
            if (location != null) {
                selectedLocationId = location.id
            }
        }
        // One counter is shared by the initial stock query, scanned locations and manual entry.
        val counter = stockCounterOf(item)
        var stockLabel: String? = null

        // Reads the current selectedLocationId and stockLabel each time, so it is called again
        // after every change to them.
        fun render() {
            val picked = pickedQuantityOf(item.id)
            val remaining = (item.quantity - picked).coerceAtLeast(0)
            dialogBinding.tvProductName.text = specDisplayName(item)
            dialogBinding.tvProgress.text = "订单 ${item.quantity} · 已录入 $picked · 还差 $remaining"
            val locationId = selectedLocationId
            dialogBinding.tvLocation.text = if (locationId != null) {
                buildString {
                    append(LocationCache.labelOf(locationId))
                    stockLabel?.let {
                        append("　")
                        append(it)
                    }
                }
            } else {
                "未指定，点右侧选择"
            }
            dialogBinding.tvHint.text = (if (noUniqueCode) {
                "扫到的是无唯一码商品，请手动填写本次拣货数量\n"
            } else {
                "储位必须是实际取货的位置，否则下架会因库存不足失败\n"
            }) + "可直接扫储位码更换储位，扫到没货的储位会被拒绝"
        }

        // Writes the choice to both the dialog and the activity's pickedLocations, then refreshes
        // both views.
        fun selectLocation(locationId: Long, stock: Int?) {
            selectedLocationId = locationId
            pickedLocations[item.id] = locationId
            stockLabel = if (stock != null) {
                if (stock > 0) "库存 $stock" else "无库存"
            } else {
                null
            }
            render()
            renderItems()
            // 库存未知时再查一次
            if (stock == null) {
                launchWithLoading {
                    val counted = counter.countAt(locationId)
                    // A stock count that arrives after the user picked another location is
                    // discarded, so the label never shows a stale location's stock.
                    if (selectedLocationId == locationId) {
                        stockLabel = counted?.let { if (it > 0) "库存 $it" else "无库存" }
                        render()
                    }
                }
            }
        }

        // Returns true for every known location code, even when it is then rejected for having no
        // stock, so such scans never fall through to product handling. An unknown stock count
        // (null) is accepted.
        val scanHandler: (String) -> Boolean = { scanned ->
            val location = LocationCache.findByCode(scanned)
            if (location == null) {
                false
            } else {
                launchWithLoading {
                    val stock = counter.countAt(location.id)
                    if (stock != null && stock <= 0) {
                        showMessage("储位 $scanned 没有「${specDisplayName(item)}」的库存", true)
                    } else {
                        selectLocation(location.id, stock)
                    }
                }
                true
            }
        }

        // 默认数量：预填数量优先，否则填还差的数量
        val remaining = (item.quantity - pickedQuantityOf(item.id)).coerceAtLeast(0)
        if (presetQuantity != null && presetQuantity > 0) {
            dialogBinding.etQuantity.setText(presetQuantity.toString())
        } else if (remaining > 0) {
            dialogBinding.etQuantity.setText(remaining.toString())
        }

        render()

        // Fetches the starting location's stock once, using the same stale-result check as
        // selectLocation.
        selectedLocationId?.let { locationId ->
            launchWithLoading {
                val counted = counter.countAt(locationId)
                if (selectedLocationId == locationId) {
                    stockLabel = counted?.let { if (it > 0) "库存 $it" else "无库存" }
                    render()
                }
            }
        }

        // The positive button gets a null listener here and is taken over after show().
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle("录入拣货数量")
            .setView(dialogBinding.root)
            .setPositiveButton("确定", null)
            .setNegativeButton("取消", null)
            .create()

        dialogBinding.btnPickLocation.setOnClickListener {
            val input = EditText(this)
            MaterialAlertDialogBuilder(this)
                .setTitle("输入储位码")
                .setView(input)
                .setPositiveButton("确定") { _, _ ->
                    val entered = input.text.toString().trim()
                    // Manual entry goes through the same handler as a scan. False means the text
                    // is not a known location code.
                    if (!scanHandler(entered)) {
                        showMessage("$entered 不是储位码", true)
                    }
                }
                .setNegativeButton("取消", null)
                .show()
        }
        // The handler active before this dialog is kept and restored on dismiss, whichever way the
        // dialog closes.
        val previousScanHandler = dialogScanHandler
        dialog.setOnDismissListener { dialogScanHandler = previousScanHandler }
        dialog.show()
        // The handler is set after show() and cleared on dismiss. Scans therefore go to this
        // dialog only while it is visible; a dialog opened over another hands them back on dismiss.
        dialogScanHandler = scanHandler

        // 在 show 之后接管确定按钮，校验不通过时不关闭弹窗
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            // Blank or non-numeric input parses to null and is treated like zero.
            val quantity = dialogBinding.etQuantity.text?.toString()?.trim()?.toIntOrNull()
            val locationId = selectedLocationId
            // The remainder is recomputed at click time because scans may have added entries since
            // the dialog opened. Example: line of 10 with 8 picked rejects 3 with "只差 2 件".
            val remaining = (item.quantity - pickedQuantityOf(item.id)).coerceAtLeast(0)
            when {
                quantity == null || quantity <= 0 -> showMessage("请输入拣货数量", true)
                locationId == null -> showMessage("请先为「${specDisplayName(item)}」指定拣货储位", true)
                quantity > remaining -> showMessage("「${specDisplayName(item)}」只差 $remaining 件，不能多拣", true)
                else -> {
                    val byLocation = pendingQuantities.getOrPut(item.id) { LinkedHashMap() }
                    // Entries accumulate per location, so confirming 3 and then 2 at the same
                    // location records 5. The total is capped at the order quantity above, since
                    // renderItems requires exact equality.
                    byLocation[locationId] = (byLocation[locationId] ?: 0) + quantity
                    // The confirmed location also becomes the line's chosen location for later
                    // unique-code scans.
                    pickedLocations[item.id] = locationId
                    renderItems()
                    dialog.dismiss()
                }
            }
        }
    }

    // ─── 顶部进度 + 拣货项列表 ──────────────────────────────────

    private fun renderItems() {
        // Rebuilds every row from scratch on each call, so the rows always reflect the
        // collections. It does nothing without an order.
        val currentOrder = order ?: return
        binding.itemContainer.removeAllViews()
        for (item in currentOrder.safeItems) {
            val row = ItemPickLineBinding.inflate(layoutInflater, binding.itemContainer, false)
            val spec = specs[item.specId]
            val picked = pickedQuantityOf(item.id)
            val remaining = (item.quantity - picked).coerceAtLeast(0)
            val locationId = pickedLocationOf(item)
            row.tvSpecName.text = spec?.displayName ?: "规格 #${item.specId}"
            row.tvQuantity.text = "$picked/${item.quantity}"
            // Green only on exact equality with the ordered quantity.
            row.tvQuantity.setTextColorRes(
                if (picked == item.quantity) R.color.status_success else R.color.text_primary
            )
            row.tvSpecSubtitle.text = spec?.subtitle?.takeUnless { it.isBlank() } ?: "规格 ID ${item.specId}"
            val locationText = locationId?.let { LocationCache.labelOf(it) } ?: "未指定（点击选择）"
            row.tvLocation.text = "储位：" + locationText +
                if (remaining > 0) "　还差 $remaining 件" else "　✓ 已拣满"
            // Colour priority: full lines are green even without a location, then orange when no
            // location is set, otherwise warning.
            row.tvLocation.setTextColorRes(
                when {
                    remaining == 0 -> R.color.status_success
                    locationId == null -> R.color.brand_orange
                    else -> R.color.status_warning
                }
            )
            row.root.setOnClickListener { showQuantityDialog(item) }
            binding.itemContainer.addView(row.root)
        }

        val totalQuantity = currentOrder.totalQuantity
        val pickedTotal = currentOrder.safeItems.sumOf { pickedQuantityOf(it.id) }
        binding.progressText.text = "已拣 $pickedTotal / $totalQuantity 件"
        // The max is kept at least 1 for an order with zero total quantity, and progress is capped
        // at the total.
        binding.progressIndicator.max = totalQuantity.coerceAtLeast(1)
        binding.progressIndicator.setProgressCompat(pickedTotal.coerceAtMost(totalQuantity), true)

        // An empty order never counts as fully picked. A missing location matters only for lines
        // still short.
        val allPicked = currentOrder.safeItems.isNotEmpty() &&
            currentOrder.safeItems.all { pickedQuantityOf(it.id) == it.quantity }
        val missingLocation = currentOrder.safeItems.any {
            pickedLocationOf(it) == null && pickedQuantityOf(it.id) < it.quantity
        }
        val isPicking = currentOrder.status.equals("PICKING", ignoreCase = true)
        val isApproved = currentOrder.status.equals("APPROVED", ignoreCase = true)
        // The button is enabled only for APPROVED orders with every line exact and located. The
        // label and hint follow the same priority: PICKING, then not approved, then full, then
        // missing location.
        binding.confirmButton.isEnabled = allPicked && !missingLocation && !isPicking && isApproved
        binding.confirmButton.text = when {
            isPicking -> "已拣货"
            !isApproved -> currentOrder.status.outboundStatusLabel() + "，不可拣货"
            allPicked -> "确认拣货"
            missingLocation -> "先指定拣货储位"
            else -> "拣满后才能提交"
        }
        binding.tvActionHint.text = when {
            isPicking -> "该单已拣货完成，请到「下架」执行扣减库存"
            !isApproved -> "该单据当前状态为「${currentOrder.status.outboundStatusLabel()}」，只有「已审批」的单据可以拣货"
            allPicked -> "整单已拣满，可以一次性提交"
            missingLocation -> "有明细未指定拣货储位，点击明细行选择"
            else -> "后端要求整单一次拣满，未拣满无法提交"
        }
        binding.tvActionHint.setTextColorRes(
            if (!allPicked || !isApproved) R.color.status_picking_fg else R.color.status_success
        )
    }

    // ─── AI 预填 ──────────────────────────────────

    /**
     * 按 AI 给出的储位、商品名、数量预填：找到对应明细，
     * 储位有库存的明细都指定到该储位，然后弹出录入弹窗。
     */
    private suspend fun pickFromAi(prefill: AiPrefill) {
        // Does nothing without an order or with an order that has no lines.
        val o = order ?: return
        if (o.safeItems.isEmpty()) return

        val wantedCode = prefill.locationCode?.takeUnless { it.isBlank() }
        val wantedName = prefill.productName?.takeUnless { it.isBlank() }
        val wantedItem = wantedName?.let { pickByAiName(it) }
        // An unmatched name only warns. The target then falls back to the first unfinished line,
        // or the first line when all are full.
        if (wantedName != null && wantedItem == null) {
            showMessage("本单里没有「$wantedName」，先按第一条明细来，可以在弹窗里改", true)
        }
        // 没指定商品时取第一条未拣满的明细
        val targetItem = wantedItem
            ?: o.safeItems.firstOrNull { pickedQuantityOf(it.id) < it.quantity }
            ?: o.safeItems.first()

        // A location code LocationCache does not know only warns and is left out of the location
        // step.
        val hit = wantedCode?.let { LocationCache.findByCode(it) }
        if (wantedCode != null && hit == null) {
            showMessage("AI 给的" + LocationCache.unknownCodeMessage(wantedCode), true)
        }

        // The location is assigned to every line whose stock there is not known to be zero; an
        // unknown count counts as available. The target line gets it regardless and is warned.
        // Example: A has stock 3 and target B has 0, so both get the location and a warning names
        // B.
        if (hit != null) {
            var targetHasNoStock = false
            for (item in o.safeItems) {
                val stock = stockCounterOf(item).countAt(hit.id)
                if (stock != null && stock <= 0) {
                    if (item.id == targetItem.id) {
                        pickedLocations[item.id] = hit.id
                        targetHasNoStock = true
                    }
                } else {
                    pickedLocations[item.id] = hit.id
                }
            }
            renderItems()
            if (targetHasNoStock) {
                showMessage(
                    "储位 $wantedCode 没有「${specDisplayName(targetItem)}」的库存，请在弹窗里选别的储位",
                    true
                )
            }
        }

        // The dialog opens only if something usable came through. A prefill quantity of zero or
        // less is ignored there.
        if (wantedItem != null || hit != null || prefill.quantity != null) {
            showQuantityDialog(targetItem, presetQuantity = prefill.quantity, presetLocationCode = wantedCode)
        }
    }

    /**
     * 把商品名匹配到本单明细：不含中文时先按条码解析规格，
     * 否则按规格的商品名/规格名打分匹配（完全相同优先，其次互相包含取最长）。
     */
    private suspend fun pickByAiName(productName: String): OutboundOrderItem? {
        val currentOrder = order ?: return null
        // Names with no character in that range are first tried as a barcode. An unresolved code
        // or a spec not in the order falls through to name matching.
        if (productName.none { it >= '\u4e00' && it < '\ua000' }) {
            val specId = ProductLookup.resolve(productName)?.specId
            if (specId != null) {
                currentOrder.safeItems.firstOrNull { it.specId == specId }?.let { return it }
            }
        }
        // Each line contributes its spec's product name and spec name. An unloaded spec gives two
        // nulls and can never match.
        val candidates = currentOrder.safeItems.map { item ->
            val spec = specs[item.specId]
            listOf(spec?.productName, spec?.specName)
        }
        val query = productName.trim()
        val bestIndex = if (query.isEmpty()) {
            null
        } else {
            candidates.indices.mapNotNull { index ->
                var best: Int? = null
                for (name in candidates[index]) {
                    // Names shorter than 2 characters after trimming are ignored.
                    val candidate = name?.trim()?.takeIf { it.length >= 2 } ?: continue
                    // Example: for query "Tee", "Tee" scores 1003 and "Tee Shirt" scores 9. An
                    // exact match always beats containment, and a longer containing name beats a
                    // shorter one.
                    val score = when {
                        candidate == query -> candidate.length + 1000
                        query.contains(candidate) || candidate.contains(query) -> candidate.length
                        else -> 0
                    }
                    if (score > 0 && score > (best ?: 0)) {
                        best = score
                    }
                }
                // Each line keeps its best name score. maxByOrNull then returns the first line
                // with the top score, so ties go to the earlier line.
                best?.let { index to it }
            }.maxByOrNull { it.second }?.first
        }
        return bestIndex?.let { currentOrder.safeItems[it] }
    }

    // ─── 公共工具 ──────────────────────────────────────────────

    private fun updateScanInput() {
        // Also clears any leftover text so the next scan starts from an empty field.
        binding.scanBar.etScan.hint = if (order == null) "扫描出库单号" else "扫描商品条码或唯一码"
        binding.scanBar.etScan.setText("")
    }

    /**
     * Hides the order view and bottom bar; the loaded order and picking state are left unchanged.
     */
    private fun showEmptyState(title: String, subtitle: String) {
        binding.emptyState.setVisible(true)
        binding.contentGroup.setVisible(false)
        binding.bottomBar.setVisible(false)
        binding.titleText.text = title
        binding.subtitleText.text = subtitle
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key leaves the prefill unchanged, and JSON that fails to parse is ignored.
        val json = savedInstanceState.getString("ai_prefill") ?: return
        runCatching { ApiClient.gson.fromJson(json, AiPrefill::class.java) }
            .getOrNull()
            ?.let { pendingAiPrefill = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only while a prefill is still pending, so one already used or discarded is not
        // restored.
        pendingAiPrefill?.let {
            outState.putString("ai_prefill", ApiClient.gson.toJson(it))
        }
    }
}

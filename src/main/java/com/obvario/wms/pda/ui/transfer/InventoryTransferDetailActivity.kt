/*
 * Shows one inventory transfer order, chosen by the id passed in the launching intent, and lets a
 * draft be edited and then executed. setupContent reads the id and calls loadOrder. loadOrder
 * fetches the order and its items into the order and items fields, and renderOrder redraws the
 * whole screen from those two fields. When an add, edit or delete succeeds on the server, the
 * local items list is changed from the reply and renderOrder runs again, with no full reload.
 * Scanned codes go to scanFilter first and are otherwise accepted only for a loaded draft.
 * Executing stores the returned order, sets RESULT_OK and closes the screen.
 */
package com.obvario.wms.pda.ui.transfer

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import app.inventory.ScanActivity
import app.location.LocationCache
import cache.SpecDictionary
import app.location.SpecEntry
import com.obvario.wms.pda.R
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.data.model.InventoryTransferOrder
import databinding.ActivityInventoryTransferDetailBinding
import databinding.ItemTransferItemBinding
import util.Dates
import util.askQuantity
import util.confirm
import util.orDash
import util.setTextColorRes
import util.setVisible
import util.setupTopBar
import util.toast
import app.request.ApiClient
import app.transfer.BarcodeLookupAction
import app.transfer.TransferDetailClickListener
import app.transfer.TransferItemClickListener
import com.obvario.wms.pda.ui.transfer.BatchSpecPicks as ProductSpecPicker

/**
 * 移库单详情 / 执行页。
 * 草稿可扫码加明细、改数量、删除，最后执行；已执行只读（终态）。
 */
class InventoryTransferDetailActivity : ScanActivity<ActivityInventoryTransferDetailBinding>() {

    /**
     * Stays 0 until setupContent reads the intent; any value of 0 or below closes the screen, so
     * the API calls below only ever see a positive id.
     */
    private var transferId = 0L
    /**
     * Null until the first successful load; renderOrder and the scan, add, edit and delete
     * handlers return early or refuse while it is null.
     */
    @JvmField var order: InventoryTransferOrder? = null

    // 扫码拦截：返回 true 表示该码已被处理。
    private val scanInterceptor: ((String) -> Boolean)? get() = scanFilter
    /**
     * Each change replaces this with a new list (plus, map or filterNot) rather than mutating it,
     * and renderOrder rebuilds every row from it.
     */
    @JvmField var items: List<InventoryTransferItem> = emptyList()
    /**
     * Refilled on every renderOrder from SpecDictionary, keyed by specId; rows and dialogs fall
     * back to "规格 #id" when a spec is missing.
     */
    private var specNames: Map<Long, SpecEntry> = emptyMap()

    /** 储位选择框打开时由它先处理扫到的码（返回 true 表示已处理）。 */
    @JvmField var scanFilter: ((String) -> Boolean)? = null

    /** 移库接口。 */
    fun api() = ApiClient.api()

    /**
     * Returns 0 if called before setupContent has read the intent.
     */
    fun orderIdFromIntent() = transferId

    companion object {
        const val defaultIndex = 0

        /**
         * Static bridge that lets code outside the class reach the private suspend renderOrder.
         */
        @JvmStatic
        suspend fun renderOrder(activity: InventoryTransferDetailActivity) = activity.renderOrder()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityInventoryTransferDetailBinding =
        ActivityInventoryTransferDetailBinding.inflate(inflater)

    override fun getPrompt(): String = "扫描商品编码"
    override fun getInputField(): EditText = binding.scanBar.etScan
    override fun getScanButton(): ImageButton = binding.scanBar.btnCamera

    override fun setupContent(savedInstanceState: Bundle?) {
        // A missing extra yields 0, which the check below rejects.
        transferId = intent.getLongExtra("extra_transfer_id", 0L)
        if (transferId <= 0L) {
            toast(this, "移库单不存在", error = true)
            finish()
            return
        }
        // The refresh button passes true so a loading indicator shows; the first load below passes
        // false.
        setupTopBar(binding.topBar, getString(R.string.transfer_execute_title), "刷新",
            onLeft = { finish() }, onRight = { loadOrder(true) })
        binding.scanBar.etScan.hint = "扫描商品编码"
        // Both buttons share one listener class; the index 0 or 1 tells the two buttons apart.
        binding.btnAddItem.setOnClickListener(TransferDetailClickListener(this, 0))
        binding.btnConfirm.setOnClickListener(TransferDetailClickListener(this, 1))
        loadOrder(false)
    }

    /**
     * Both requests run inside one ApiClient.execute, so if either fails there is a single error
     * toast and order and items keep their old values. Only on Ok are both fields replaced
     * together before rendering. Only the items of the returned page are kept.
     */
    fun loadOrder(showLoading: Boolean) {
        runWithLoading(showLoading, "正在加载移库单…") {
            val result = ApiClient.execute("移库单") {
                val o = ApiClient.api.getInventoryTransferOrder(transferId)
                val pg = ApiClient.api.getInventoryTransferItems(transferId)
                o to pg.items
            }
            when (result) {
                is ApiResult.Err -> toast(this, result.error.message, error = true)
                is ApiResult.Ok -> {
                    order = result.value.first
                    items = result.value.second
                    renderOrder()
                }
            }
        }
    }

    private suspend fun renderOrder() {
        val o = order ?: return
        binding.tvRefNo.text = o.referenceNo ?: "#$transferId"
        // Status is upper-cased first, so "draft" also shows 草稿. An unknown non-blank status is
        // shown as is, and a null or blank one shows a dash.
        binding.tvStatus.text = when (o.status?.uppercase()) {
            "DRAFT" -> "草稿"
            "COMPLETED" -> "已执行"
            else -> o.status?.takeIf { it.isNotBlank() } ?: "—"
        }
        // Drafts get the warning colors; every other status, not only COMPLETED, gets the info
        // colors.
        val (sfg, sbg) = if (o.isDraft) R.color.colorWarning to R.color.colorWarningBg
        else R.color.state_info_fg to R.color.state_info_bg
        binding.tvStatus.setTextColor(ContextCompat.getColor(this, sfg))
        binding.tvStatus.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, sbg))
        // For example, two items of 3 and 5 show "明细 2 条 · 合计 8 件".
        binding.tvStats.text = "明细 ${items.size} 条 · 合计 ${items.sumOf { it.quantity }} 件"

        if (!o.reason.isNullOrBlank()) {
            binding.tvReason.text = "原因：${o.reason}"
            binding.tvReason.setVisible(true)
        } else {
            binding.tvReason.setVisible(false)
        }
        if (o.isCompleted) {
            binding.tvExecutedInfo.text = "执行人：${o.operator.orDash()}　执行时间：${Dates.fmt(o.executedAt)}"
            binding.tvExecutedInfo.setVisible(true)
        } else {
            binding.tvExecutedInfo.setVisible(false)
        }

        binding.tvHint.setVisible(o.isDraft)
        binding.scanBar.root.setVisible(o.isDraft)
        binding.btnAddItem.setVisible(o.isDraft)

        // The map is keyed by specId, so when two items share a specId the later item's productId
        // wins. This call suspends until the names arrive, before any row is drawn.
        val specMap = SpecDictionary.fetchSpecNames(items.associate { it.specId to it.productId })
        specNames = specMap
        runCatching {
            LocationCache.activeItems()
        }

        binding.tvNoItems.setVisible(items.isEmpty())
        binding.llItems.removeAllViews()
        // Re-read from order, so it is false while order is null; rows of a non-draft order get no
        // listeners and no delete button.
        val editable = order?.isDraft == true
        items.forEach { item ->
            val row = ItemTransferItemBinding.inflate(layoutInflater, binding.llItems, false)
            row.tvSpec.text = specNames[item.specId]?.displayName() ?: "规格 #${item.specId}"
            // A null or blank date shows a placeholder instead of an empty field.
            val productionDate = item.productionDate?.takeIf { it.isNotBlank() } ?: "无生产日期"
            val expiryDate = item.expiryDate?.takeIf { it.isNotBlank() } ?: "永久有效"
            row.tvBatch.text = "$productionDate / $expiryDate"
            row.tvQty.text = "×${item.quantity}"
            row.tvFrom.text = LocationCache.locationCodeById(item.fromLocationId)
            row.tvTo.text = LocationCache.locationCodeById(item.toLocationId)
            // This line is shown only when the server sent an available quantity for the item.
            if (item.availableQuantity != null) {
                row.tvAvail.text = "建单时该批可移 ${item.availableQuantity} 件"
                row.tvAvail.setVisible(true)
            } else {
                row.tvAvail.setVisible(false)
            }
            row.btnDel.setVisible(editable)
            if (editable) {
                row.root.setOnClickListener(TransferItemClickListener(this, item, 0))
                row.btnDel.setOnClickListener(TransferItemClickListener(this, item, 1))
            }
            binding.llItems.addView(row.root)
        }

        // Read again after the suspending spec fetch and returns early if order is null.
        val latestOrder = order ?: return
        binding.bottomBar.setVisible(true)
        // Any non-draft status takes this disabled branch, not only COMPLETED.
        if (!latestOrder.isDraft) {
            binding.btnConfirm.isEnabled = false
            binding.btnConfirm.text = "已执行"
            binding.tvActionHint.text = "已执行（终态）。要改回去只能再开一张反向移库单。"
            binding.tvActionHint.setTextColorRes(R.color.text_secondary)
            binding.tvSummary.text = "合计 ${items.sumOf { it.quantity }} 件"
        } else {
            binding.tvActionHint.text = "执行后立刻改库存、不能撤销；源储位 −N、目标储位 +N，总量不变"
            binding.tvActionHint.setTextColorRes(R.color.colorWarning)
            binding.tvSummary.text = "合计 ${items.sumOf { it.quantity }} 件"
            // A draft with no items keeps the execute button disabled, matching the empty check in
            // onExecuteClicked.
            if (items.isEmpty()) {
                binding.btnConfirm.isEnabled = false
                binding.btnConfirm.text = "请先加移库明细"
            } else {
                binding.btnConfirm.isEnabled = true
                binding.btnConfirm.text = "执行移库（${items.sumOf { it.quantity }} 件）"
            }
        }
    }

    override fun onCodeScanned(code: String) {
        // scanFilter runs before the order checks, so a location dialog can take a scanned code
        // even on an executed or still-loading order.
        if (scanInterceptor?.invoke(code) == true) return
        val o = order ?: return
        if (!o.isDraft) {
            toast(this, "该移库单已执行，不能再移库", error = true)
            return
        }
        // The code is trimmed before the lookup.
        runWithLoading { BarcodeLookupAction(code.trim(), this@InventoryTransferDetailActivity)(this) }
    }

    /** 扫码快速加入明细：取可移动库存中最早的一条，数量 1。 */
    private suspend fun quickAdd(code: String) {
        val resolveResult = runCatching {
            val sku = ProductSpecPicker.resolveCodeToSku(code)
            val stocks = ApiClient.api.getStocks(skuId = sku.id, size = 500).items
            val cand = stocks
                .filter { (it.quantity ?: 0) >= 1 && it.txFrozenQuantity == 0 }
                .sortedBy { it.createdAt }
                .firstOrNull()
                ?: throw ApiError(-1, "该商品库存可移动量不足")
            // The Triple holds the stock row, its available quantity (falling back to quantity,
            // then 0) and whether the row has a batch.
            Triple(cand, cand.availableQuantity ?: cand.quantity ?: 0, cand.batch != null)
        }
        val info = resolveResult.getOrElse { e ->
            toast(this, e); return
        }
        val addResult = runCatching {
            ApiClient.api.addInventoryTransferItem(
                id = transferId,
                body = AddTransferItemReq(
                    specId = info.first.specId,
                    fromLocationId = info.first.locationId,
                    productionDate = info.first.batch?.productionDate?.takeIf { it.isNotBlank() },
                    expiryDate = info.first.batch?.expiryDate?.takeIf { it.isNotBlank() },
                    quantity = 1,
                )
            )
        }
        val added = addResult.getOrElse { e ->
            toast(this, e); return
        }
        // The line returned by the server is appended; the rest of the list stays as it was.
        items = items + added
        renderOrder()
        // Shown in addition to the success toast when the chosen stock row has no batch.
        if (!info.third) toast(this, "⚠ 该储位可移动库存未标生产/有效期，维护可移动量需谨慎")
        val who = specNames[added.specId]?.displayName() ?: "商品"
        toast(this, "已加入：$who × 1")
    }

    private fun onAddItemClicked() {
        // Also refuses while the order is still loading, because the null order is not equal to
        // true.
        if (order?.isDraft != true) {
            toast(this, "该移库单已执行，不能再移库", error = true)
            return
        }
        ProductSpecPicker.pickBatchSpecQuantity(
            activity = this, defaultLocationId = null, confirmLabel = "加入移库",
            onPick = { picked ->
                addItem(picked)
            }
        )
    }

    /**
     * The picked values are sent as they are; the line returned by the server is appended and the
     * screen redrawn.
     */
    private fun addItem(picked: ProductSpecPicker.BatchSpecQuantity) {
        runWithLoading {
            val added = ApiClient.api.addInventoryTransferItem(
                transferId,
                AddTransferItemReq(
                    specId = picked.specId,
                    fromLocationId = picked.fromLocationId,
                    productionDate = picked.productionDate,
                    expiryDate = picked.expiryDate,
                    quantity = picked.quantity,
                ),
            )
            items = items + added
            renderOrder()
            toast(this@InventoryTransferDetailActivity, "已加入")
        }
    }

    private fun onEditItem(item: InventoryTransferItem) {
        if (order?.isDraft != true) return
        val spec = specNames[item.specId]
        askQuantity(
            title = "改数量 · ${spec?.displayName() ?: "规格#${item.specId}"}",
            message = "可移上限 ${item.availableQuantity ?: "—"} 件",
            presetValue = item.quantity,
        ) { qty ->
            if (qty <= 0) {
                return@askQuantity
            }
            runWithLoading {
                val updated = ApiClient.api.updateInventoryTransferItem(
                    transferId,
                    item.id,
                    AdjustTransferItemReq(quantity = qty),
                )
                // The matching row is swapped for the server's version in place, so rows keep
                // their order.
                items = items.map { if (it.id == item.id) updated else it }
                renderOrder()
                toast(this@InventoryTransferDetailActivity, "已修改")
            }
        }
    }

    private fun onDeleteItem(item: InventoryTransferItem) {
        if (order?.isDraft != true) return
        confirm(
            titleText = "删除移库明细",
            messageText = "确定删除该明细？其他明细顺延序号。",
            positiveLabel = "删除",
            positiveDestructive = true,
        ) {
            // Any result other than the positive button, such as a cancel or dismiss, leaves the
            // item in place.
            if (it != DialogInterface.BUTTON_POSITIVE) {
                return@confirm
            }
            runWithLoading {
                ApiClient.api.deleteInventoryTransferItem(transferId, item.id)
                // The row is removed locally only after the delete call returns.
                items = items.filterNot { row -> row.id == item.id }
                renderOrder()
                toast(this@InventoryTransferDetailActivity, "已删除")
            }
        }
    }

    /**
     * There is no draft check here; for non-draft orders renderOrder disables this button instead.
     * The confirm message totals all item quantities, for example 3 + 5 gives 8 件.
     */
    private fun onExecuteClicked() {
        if (items.isEmpty()) {
            toast(this, "请先加移库明细", error = true)
            return
        }
        confirm(
            titleText = "执行移库",
            messageText = "即将执行移库单 ${order?.referenceNo ?: "#$transferId"}（共 ${items.sumOf { it.quantity }} 件）。\n\n" +
                "执行后立刻改库存、不能撤销：源储位 −N、目标储位 +N，总量不变，并生成 2 条库存流水。确定执行？",
            positiveLabel = "确定执行",
            positiveDestructive = false,
        ) {
            if (it != DialogInterface.BUTTON_POSITIVE) {
                return@confirm
            }
            runWithLoading {
                // The returned order is stored but not rendered, because the screen closes right
                // after, and the caller gets RESULT_OK.
                order = ApiClient.api.executeInventoryTransferOrder(transferId)
                toast(this@InventoryTransferDetailActivity, "移库成功")
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}

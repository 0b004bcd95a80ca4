/*
 * Shows one stocktake order with its counted items and lets the operator scan product codes to add
 * counts while the order is still a draft. setupContent reads the order id from the intent and
 * loads it with fetchOrder, which is also run by the refresh action and after every scan.
 * fetchOrder stores the order and items in fields, and renderOrder redraws the header, stats, item
 * cards and footer from those fields. The order, items and specNames fields are the shared state,
 * and every render step returns early while order is still null.
 */
package com.obvario.wms.pda.ui.stocktake

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.ai.PageNavigator
import app.inventory.ScanActivity
import app.location.LocationCache
import app.location.SpecEntry
import app.location.SpecIndex
import app.productspec.ProductSpecPicker
import app.stocktake.BarcodeLookupAction
import app.stocktake.DetailLoadCoroutine
import app.stocktake.setupTopBar
import app.ui.action.ClickActionListener
import app.util.DateFormatter
import app.util.orDash
import app.util.setTextColorRes
import app.util.setupTopBar
import app.util.toast
import app.util.visibleIf
import com.obvario.wms.pda.R
import com.obvario.wms.pda.data.model.StocktakeItem
import com.obvario.wms.pda.data.model.StocktakeOrder
import com.obvario.wms.pda.data.repository.StocktakeRepository
import com.obvario.wms.pda.databinding.ActivityStocktakeDetailBinding
import com.obvario.wms.pda.databinding.ItemStocktakeItemBinding

class StocktakeDetailActivity : ScanActivity<ActivityStocktakeDetailBinding>() {

    /**
     * Taken from the intent extra and never changed afterwards; it is used for every repository
     * fetch and as the fallback reference label.
     */
    var stocktakeId: Long = 0
    /**
     * Stays null until the first fetch completes, so scans and renders before then do nothing.
     */
    @JvmField var order: StocktakeOrder? = null
    @JvmField var items: List<StocktakeItem> = emptyList()
    /**
     * Keyed by spec id and rebuilt on every renderOrder call from the current items.
     */
    @JvmField var specNames: Map<Long, SpecEntry> = emptyMap()

    /** 同 [stocktakeId] */
    val orderId: Long get() = stocktakeId

    override fun createBinding(inflater: LayoutInflater): ActivityStocktakeDetailBinding = ActivityStocktakeDetailBinding.inflate(inflater)

    override fun getPrompt(): String = "\u626B\u63CF\u5546\u54C1\u7F16\u7801"
    override fun getScanButton(): android.widget.ImageButton = binding.scanBar.btnCamera
    override fun getInputField(): EditText = binding.scanBar.etScan

    override fun setupContent(savedInstanceState: Bundle?) {
        // A missing extra defaults to 0, so both absent and non-positive ids close the screen
        // after a toast.
        stocktakeId = intent.getLongExtra(EXTRA_STOCKTAKE_ID, 0L)
        if (stocktakeId <= 0L) {
            toast("\u76D8\u70B9\u5355\u4E0D\u5B58\u5728", long = true)
            finish()
            return
        }

        // The refresh action runs the same load as the initial one at the end of setupContent.
        binding.topBar.setupTopBar(
            title = "\u76D8\u70B9",
            actionText = "\u5237\u65B0",
            leftAction = { finish() },
            rightAction = { runWithLoading(false, "\u6B63\u5728\u52A0\u8F7D\u76D8\u70B9\u5355\u2026") { fetchOrder() } },
        )
        binding.scanBar.etScan.hint = "\u626B\u63CF\u5546\u54C1\u7F16\u7801"
        // Posts the order (diff dialog or plain confirm). renderFooter gates it by enabling or disabling it.
        binding.btnFinish.setOnClickListener(ClickActionListener(12, this))

        runWithLoading(false, "\u6B63\u5728\u52A0\u8F7D\u76D8\u70B9\u5355\u2026") { fetchOrder() }
    }

    override fun onCodeScanned(code: String) {
        // A scan that arrives before the order has loaded is dropped without any message.
        val ord = order ?: return
        if (!ord.isDraft) { toast("\u8BE5\u76D8\u70B9\u5355\u5DF2\u8FC7\u8D26\uFF0C\u4E0D\u80FD\u518D\u76D8\u70B9", long = true); return }
        runWithLoading {
            // fetchOrder runs only after the lookup call returns, so the redrawn list includes
            // whatever the lookup changed.
            BarcodeLookupAction(this@StocktakeDetailActivity, code)()
            fetchOrder()
        }
    }

    private suspend fun fetchOrder() {
        val detail = StocktakeRepository.getDetail(stocktakeId)
        // Both fields are assigned before renderOrder runs, because rendering reads them rather
        // than taking parameters.
        order = detail.order
        items = detail.items
        renderOrder()
    }

    suspend fun renderOrder() {
        val ord = order ?: return
        // A null reference number falls back to the id, e.g. id 42 shows "#42".
        binding.tvStnNo.text = ord.referenceNo ?: "#$stocktakeId"
        // Known states get a label; any other non-blank status is shown as delivered.
        val status = ord.status
        // Matching is done on the uppercased status, so "posted" and "Posted" both hit the POSTED
        // branch.
        val statusText = when (status?.uppercase()) {
            "DRAFT" -> "\u8349\u7A3F"
            "POSTED" -> "\u5DF2\u8FC7\u8D26"
            else -> status?.takeIf { it.isNotBlank() } ?: "\u2014"
        }
        binding.tvStatus.text = statusText
        // Colours follow isDraft only, so any non-draft order, including one with an unknown
        // status, gets the success colours.
        val statusColors = if (ord.isDraft) {
            R.color.status_draft_fg to R.color.status_draft_bg
        } else {
            R.color.status_success_fg to R.color.status_success_bg
        }
        binding.tvStatus.setTextColor(ContextCompat.getColor(this, statusColors.first))
        binding.tvStatus.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, statusColors.second))

        // For example, 5 items of which 3 are counted and 1 differs produce the figures 5, 3 and 1
        // in the stats line.
        val countedCount = items.count { it.counted }
        val diffCount = items.count { it.hasDiff }
        binding.tvStats.text = "\u6761\u76EE ${items.size} \u00B7 \u5DF2\u5F55\u5165 $countedCount \u00B7 \u6709\u5DEE\u5F02 $diffCount"

        // This uses isPosted rather than not-draft, so an order that is neither shows no posting
        // line.
        if (ord.isPosted) {
            binding.tvPostedInfo.visibleIf(true)
            binding.tvPostedInfo.text = "\u8FC7\u8D26\u539F\u56E0\uFF1A${ord.postReason.orDash()}\u3000\u8FC7\u8D26\u65F6\u95F4\uFF1A${DateFormatter.format(ord.postedAt)}"
        } else {
            binding.tvPostedInfo.visibleIf(false)
        }

        binding.tvHint.visibleIf(ord.isDraft)
        binding.scanBar.root.visibleIf(ord.isDraft)

        // If two items share a spec id, the later item's product id wins in this map.
        val specIds = items.associate { it.specId to it.productId }
        specNames = SpecIndex.loadSpecNames(specIds)
        // Failures here are swallowed so the cards still render, and location codes come from
        // whatever the cache already holds.
        runCatching { LocationCache.loadAll() }

        binding.tvNoItems.visibleIf(items.isEmpty())
        // Old cards are cleared first so that repeated renders do not stack duplicate cards.
        binding.llItems.removeAllViews()
        items.forEach { item -> addItemCard(item) }

        // The footer is drawn last so that it uses the same items list as the cards above it.
        renderFooter()
    }

    private fun addItemCard(item: StocktakeItem) {
        // The card is inflated unattached and added to the list only at the end of this method.
        val holder = ItemStocktakeItemBinding.inflate(layoutInflater, binding.llItems, false)

        val spec = specNames[item.specId]
        holder.tvName.text = spec?.displayName ?: "\u89C4\u683C #${item.specId}"
        holder.tvLocation.text = "\u50A8\u4F4D ${LocationCache.locationCodeById(item.locationId)}"
        // A null or blank date shows a fixed placeholder instead.
        val productionDate = item.productionDate?.takeIf { it.isNotBlank() } ?: "\u65E0\u751F\u4EA7\u65E5\u671F"
        val expiryDate = item.expiryDate?.takeIf { it.isNotBlank() } ?: "\u6C38\u4E45\u6709\u6548"
        holder.tvMeta.text = "$productionDate / $expiryDate"

        holder.tvQty.text = if (!item.counted) {
            "\u8D26\u9762 ${item.systemQuantity} \u00B7 \u672A\u5F55\u5165"
        } else {
            "\u8D26\u9762 ${item.systemQuantity} \u2192 \u5B9E\u76D8 ${item.countQuantity}"
        }

        // Not-counted is checked first, then zero diff; otherwise the label and sign follow diff,
        // e.g. 3 gives "+3" and -2 gives "-2".
        holder.tvDiff.text = when {
            !item.counted -> "\u672A\u5F55\u5165"
            item.diff == 0 -> "\u4E00\u81F4"
            else -> buildString {
                append(if ((item.diff ?: 0) > 0) "\u76D8\u76C8" else "\u76D8\u4E8F")
                append(" ")
                val d = item.diff
                append(if (d == null) "\u672A\u5F55\u5165" else if (d > 0) "+$d" else d.toString())
            }
        }
        // The colour depends only on diff: null gives the hint colour, 0 the success colour and
        // any other value the warning colour.
        holder.tvDiff.setTextColorRes(
            when (item.diff) {
                null -> R.color.text_hint
                0 -> R.color.status_success_fg
                else -> R.color.status_warning_fg
            }
        )

        // Tapping a card opens a CountSheet for that item.
        holder.root.setOnClickListener {
            CountSheet(this, item).show()
        }

        binding.llItems.addView(holder.root)
    }

    private fun renderFooter() {
        val ord = order ?: return
        binding.bottomBar.visibleIf(true)
        // A non-draft order disables the button and returns early, so the counts and summary below
        // are skipped.
        if (!ord.isDraft) {
            binding.btnFinish.isEnabled = false
            binding.btnFinish.text = "\u5DF2\u8FC7\u8D26"
            binding.tvActionHint.text = "\u8FC7\u8D26\u539F\u56E0\uFF1A${ord.postReason.orDash()}"
            binding.tvActionHint.setTextColorRes(R.color.text_secondary)
            binding.tvDiffSummary.text = "\u5DF2\u8FC7\u8D26"
            binding.tvDiffSummary.setTextColorRes(R.color.status_success_fg)
            return
        }

        val unCounted = items.count { !it.counted }
        val diffs = items.count { it.hasDiff }

        when {
            items.isEmpty() -> { binding.btnFinish.isEnabled = false; binding.btnFinish.text = "\u8BF7\u5148\u76D8\u70B9"; binding.tvActionHint.text = "\u8FD8\u6CA1\u6709\u76D8\u70B9\u6761\u76EE\uFF0C\u626B\u63CF\u5546\u54C1\u6761\u7801\u5F00\u59CB" }
            unCounted > 0 -> { binding.btnFinish.isEnabled = false; binding.btnFinish.text = "\u8FD8\u6709 $unCounted \u6761\u672A\u5F55\u5165"; binding.tvActionHint.text = "\u540E\u7AEF\u8981\u6C42\u6240\u6709\u6761\u76EE\u5F55\u5165\u6570\u91CF\u540E\u624D\u80FD\u8FC7\u8D26" }
            else -> {
                binding.btnFinish.isEnabled = true
                if (diffs > 0) {
                    binding.btnFinish.text = "\u5DEE\u5F02\u8FC7\u8D26\uFF08$diffs \u6761\uFF09"
                    binding.tvActionHint.text = "\u5B58\u5728\u5DEE\u5F02\uFF0C\u8FC7\u8D26\u9700\u8981\u586B\u5199\u539F\u56E0"
                } else {
                    binding.btnFinish.text = "\u5B8C\u6210"
                    binding.tvActionHint.text = "\u5168\u90E8\u6761\u76EE\u5DF2\u5F55\u5165\u4E14\u65E0\u5DEE\u5F02\uFF0C\u53EF\u4EE5\u5B8C\u6210"
                }
            }
        }
        // The hint colour follows diffs even when the button is disabled because items are still
        // uncounted.
        binding.tvActionHint.setTextColorRes(if (diffs > 0) R.color.status_warning_fg else R.color.status_success_fg)
        binding.tvDiffSummary.text = if (diffs > 0) "$diffs \u6761\u6709\u5DEE\u5F02" else "\u65E0\u5DEE\u5F02"
        binding.tvDiffSummary.setTextColorRes(if (diffs > 0) R.color.status_warning_fg else R.color.status_success_fg)
    }

    /** 同 [renderOrder] */
    suspend fun render() = renderOrder()

    /** 按规格加载可盘批次，弹出录入实盘数量 */
    suspend fun loadBatches(specId: Long, name: String) = DetailLoadCoroutine(this, specId, name).load()

    /** 手动选择商品规格，选中后同扫码一样加载批次 */
    fun openOutItemPicker() {
        // The spec id and name chosen in the picker are passed on to PageNavigator(1, this).
        ProductSpecPicker(this) { specId, name -> PageNavigator(1, this).invoke(specId, name) }.showSpecDialog()
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Callers must put a positive Long under this key, or setupContent closes the screen.
         */
        const val EXTRA_STOCKTAKE_ID = "extra_stocktake_id"

        /**
         * Delegates to the instance method, so it does nothing until the given activity's order
         * has loaded.
         */
        suspend fun renderOrder(activity: StocktakeDetailActivity) = activity.renderOrder()
    }
}

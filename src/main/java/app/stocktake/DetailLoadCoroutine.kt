/*
 * Loads a stocktake order's detail and, if the order is still a draft, opens a dialog with one
 * count-input row per batch of the given spec. In load, the order and items are fetched first,
 * then the available batches, then the location and spec caches. Rows for existing items come
 * first, followed by batches that match no item. Each row is kept as an ItemRow holding its
 * EditText, and that list goes to the save button's listener. The flow stops early with a message
 * and a re-render when the order is not a draft or there is nothing to count.
 */
package app.stocktake

import android.content.res.ColorStateList
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.location.LocationCache
import app.location.SpecIndex
import app.request.ApiRequest
import util.CoroutineUtils
import com.obvario.wms.pda.R
import com.obvario.wms.pda.data.model.AvailableBatch
import com.obvario.wms.pda.data.model.StocktakeDetail
import com.obvario.wms.pda.data.model.StocktakeItem
import com.obvario.wms.pda.databinding.DialogStocktakeCountBinding
import com.obvario.wms.pda.databinding.ItemCountInputBinding
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Implements the suspend function type so an instance can be passed directly as a coroutine block;
 * invoking it just runs load.
 */
class DetailLoadCoroutine(
    private val activity: StocktakeDetailActivity,
    private val specId: Long,
    private val productName: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is discarded; this builds the same instance as the primary
     * constructor.
     */
    constructor(activity: StocktakeDetailActivity, specId: Long, productName: String, continuation: Continuation<*>?) : this(activity, specId, productName)

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val detail = ApiRequest.requestWithAuth(
            DetailLoader(activity, null, 5)
        ) as StocktakeDetail
        // These are written to the activity before the draft check, so renderOrder on the
        // early-return path draws the freshly fetched data.
        activity.order = detail.order
        activity.items = detail.safeItems
        val order = activity.order
        // A missing order is handled the same as a posted one.
        if (order == null || !order.isDraft) {
            CoroutineUtils.showMessage(activity, "该盘点单已过账，不能再盘点", true)
            StocktakeDetailActivity.renderOrder(activity)
            return
        }

        val existing = activity.items.filter { it.specId == specId }
        val batches = ApiRequest.requestWithAuth(
            TransferItemUpdater(activity, specId, null, 0)
        ) as List<AvailableBatch>
        // A failure here is swallowed, so rows then take location codes from whatever the cache
        // already holds.
        runCatching {
            LocationCache.loadSafeItems(false)
        }
        // 拉取规格名，取不到时下面用规格 ID 兜底
        SpecIndex.fetchSpecsByProductIds(mapOf(specId to (existing.firstOrNull()?.productId ?: batches.firstOrNull()?.productId)))
        if (existing.isEmpty() && batches.isEmpty()) {
            CoroutineUtils.showMessage(activity, "「$productName」在系统中没有可盘点的库存批次", true)
            StocktakeDetailActivity.renderOrder(activity)
            return
        }

        val binding = DialogStocktakeCountBinding.inflate(activity.layoutInflater)
        binding.tvModalProduct.text = productName
        // A missing or blank display name falls back to the ID, e.g. spec 42 shows "规格 ID 42".
        binding.tvModalSpec.text = SpecIndex.specCache[specId]?.displayName?.takeIf {
            !it.isBlank()
        } ?: "规格 ID $specId"
        binding.tvModalHint.text = "留空 = 该批次本次不盘；已录入的条目留空会改回「未录入」。\n系统里没有的批次（盘盈）账面数为 0，直接填实盘数即可。"
        val rows = ArrayList<ItemRow>()
        for (item in existing) {
            addItemRow(activity, binding, rows, specId, item, item.locationId, item.productionDate, item.expiryDate, item.systemQuantity, item.countQuantity)
        }
        for (batch in batches) {
            // 已有条目的批次上面已列出，不再重复
            if (existing.any { it.locationId == batch.locationId && it.productionDate == batch.productionDate && it.expiryDate == batch.expiryDate }) continue
            addItemRow(activity, binding, rows, specId, null, batch.locationId, batch.productionDate, batch.expiryDate, batch.systemQuantity, null)
        }
        // The positive button gets no listener here so the click handler can be attached below.
        val dialog = AlertDialog.Builder(activity).setTitle("录入实盘数量").setView(binding.root).setPositiveButton("保存", null).setNegativeButton("取消", null).create()
        dialog.show()
        // getButton needs the shown dialog. Replacing the button's listener also stops the default
        // auto-dismiss, leaving closing to SaveCountsClickListener.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
            SaveCountsClickListener(activity, rows, dialog)
        )
    }

    companion object {
        /**
         * Inflates one row, appends it to the container, and records it in rows in the same order.
         * item is null for batches with no stocktake entry yet.
         */
        private fun addItemRow(activity: StocktakeDetailActivity, binding: DialogStocktakeCountBinding, rows: MutableList<ItemRow>, specId: Long, item: StocktakeItem?, locationId: Long, productionDate: String?, expiryDate: String?, systemQuantity: Int, countQuantity: Int?) {
            val rowBinding = ItemCountInputBinding.inflate(activity.layoutInflater, binding.llContainer, false)
            rowBinding.tvLocation.text = LocationCache.locationCodeById(locationId)
            val production = if (productionDate.isNullOrBlank()) "无生产日期" else productionDate
            val expiry = if (expiryDate.isNullOrBlank()) "永久有效" else expiryDate
            rowBinding.tvDates.text = "$production / $expiry"
            rowBinding.tvBook.text = buildString {
                append("账面 ").append(systemQuantity)
                // "已录入" shows whenever a count exists; "未录入" only for an existing item without
                // one. A batch-only row shows just the book quantity.
                if (countQuantity != null) {
                    append("　已录入 ").append(countQuantity)
                } else if (item != null) {
                    append("　未录入")
                }
            }
            CoroutineUtils.setTextColorRes(rowBinding.tvBook, if (countQuantity != null) R.color.blue else R.color.textSecondary)
            // Existing items get the strong orange mark; batch-only rows get the soft one.
            rowBinding.vRowMark.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(activity, if (item != null) R.color.orange else R.color.orangeSoft)
            )
            // 已录入的数回显在输入框里；账面数作为输入框的提示
            rowBinding.etCount.setText(countQuantity?.toString() ?: "")
            // A book quantity of zero or less shows a hint of "0".
            rowBinding.etCount.hint = if (systemQuantity > 0) systemQuantity.toString() else "0"
            rows.add(ItemRow(item, specId, locationId, productionDate, expiryDate, rowBinding.etCount))
            binding.llContainer.addView(rowBinding.root)
        }
    }
}

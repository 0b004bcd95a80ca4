/*
 * Adapts the transfer API to the shape the transfer detail screen uses. Server calls go through
 * ApiRequest.requestWithAuth, except deletion, which uses requestWithoutAuth. execute turns
 * ApiException and ApiError into ApiResult.Err, so callers branch on a result instead of catching.
 * Server batches are mapped into StockRow values, and client request objects are mapped into
 * server requests. BatchSpecPicks chains a spec picker, a batch list dialog and a quantity prompt,
 * then hands the chosen values to a callback.
 */
package com.obvario.wms.pda.ui.transfer

import android.app.AlertDialog
import app.location.LocationCache
import app.location.ProductLookup
import app.location.SpecEntry
import app.productspec.ProductSpecPicker
import app.request.ApiClient
import app.request.ApiException
import app.request.ApiRequest
import app.request.TransferApi
import com.obvario.wms.pda.data.model.AddTransferItemRequest
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.data.model.InventoryTransferOrder
import com.obvario.wms.pda.data.model.UpdateTransferItemRequest
import util.askQuantity

/** 接口调用结果：成功带值，失败带错误。 */
sealed class ApiResult<out T> {
    class Ok<T>(val value: T) : ApiResult<T>()
    /**
     * Err extends ApiResult<Nothing>; because of the out variance it fits any ApiResult<T>, so one
     * Err class serves every call.
     */
    class Err(val error: ApiError) : ApiResult<Nothing>()
}

/** 接口或业务错误（code 同 ApiException）。 */
class ApiError(val code: Int, override val message: String) : Exception(message)

/** 执行 [block]，把 ApiException / ApiError 收成 [ApiResult.Err]；label 说明在取什么。 */
suspend fun <T> ApiClient.execute(label: String, block: suspend () -> T): ApiResult<T> = try {
    ApiResult.Ok(block())
} catch (e: ApiException) {
    // The label is used only when the server message is blank; in that case it is inserted into
    // the fixed load-failed text, otherwise the server's message is kept.
    ApiResult.Err(ApiError(e.code, e.message.ifBlank { "加载${label}失败" }))
} catch (e: ApiError) {
    ApiResult.Err(e)
}

/** 新增明细的请求（目标储位之后再选）。 */
data class AddTransferItemReq(
    val specId: Long,
    val fromLocationId: Long,
    val productionDate: String? = null,
    val expiryDate: String? = null,
    val quantity: Int,
)

/** 改明细数量的请求。 */
data class AdjustTransferItemReq(val quantity: Int)

/** 明细列表。 */
class TransferItemsPage(val items: List<InventoryTransferItem>)

/** 某规格在一个储位上的一批库存。 */
class StockBatch(val productionDate: String?, val expiryDate: String?)

/** 库存行：quantity 账面，availableQuantity 可移，txFrozenQuantity 被预占。 */
class StockRow(
    val specId: Long,
    val locationId: Long,
    val quantity: Int?,
    val availableQuantity: Int?,
    val txFrozenQuantity: Int,
    val createdAt: String?,
    val batch: StockBatch?,
)

class StockPage(val items: List<StockRow>)

/**
 * A response without an order becomes ApiError code -1 instead of a null return.
 */
suspend fun TransferApi.getInventoryTransferOrder(id: Long): InventoryTransferOrder =
    ApiRequest.requestWithAuth { fetchTransferDetail(id) }.order ?: throw ApiError(-1, "移库单不存在")

/**
 * This makes its own fetchTransferDetail request, so loading both the order and its items costs
 * two calls to the same endpoint.
 */
suspend fun TransferApi.getInventoryTransferItems(id: Long): TransferItemsPage =
    TransferItemsPage(ApiRequest.requestWithAuth { fetchTransferDetail(id) }.safeItems)

/** 某规格的库存行（取自可移批次）。 */
suspend fun TransferApi.getStocks(skuId: Long, size: Int): StockPage =
    StockPage(ApiRequest.requestWithAuth { movableBatches(skuId) }.take(size).map {
        // A missing specId falls back to skuId, and createdAt is set to null. batch is null only
        // when both dates are null: a production date with a null expiry still gives a StockBatch.
        StockRow(
            specId = it.specId ?: skuId,
            locationId = it.locationId,
            quantity = it.quantity,
            availableQuantity = it.availableQuantity,
            txFrozenQuantity = it.lockedQuantity,
            createdAt = null,
            batch = if (it.productionDate == null && it.expiryDate == null) null else StockBatch(it.productionDate, it.expiryDate),
        )
    })

suspend fun TransferApi.addInventoryTransferItem(id: Long, body: AddTransferItemReq): InventoryTransferItem =
    ApiRequest.requestWithAuth {
        // The third argument is fixed at 0L; every other field is passed from body unchanged, in
        // the order AddTransferItemRequest takes them.
        addItem(id, AddTransferItemRequest(body.specId, body.fromLocationId, 0L, body.productionDate, body.expiryDate, body.quantity))
    }

/**
 * transferId is not sent; the server call is keyed by itemId alone.
 */
suspend fun TransferApi.updateInventoryTransferItem(transferId: Long, itemId: Long, body: AdjustTransferItemReq): InventoryTransferItem =
    ApiRequest.requestWithAuth { updateTransferItem(itemId, UpdateTransferItemRequest(quantity = body.quantity)) }

suspend fun TransferApi.deleteInventoryTransferItem(transferId: Long, itemId: Long) {
    // Only itemId reaches the server, and removeItem's return value is dropped.
    ApiRequest.requestWithoutAuth { removeItem(itemId) }
}

suspend fun TransferApi.executeInventoryTransferOrder(id: Long): InventoryTransferOrder =
    ApiRequest.requestWithAuth { executeTransfer(id) }

/** 载入储位缓存。 */
suspend fun LocationCache.activeItems() = loadSafeItems()

/** 规格显示名。 */
fun SpecEntry.displayName(): String = displayName

/** 扫码识别出的规格。 */
class Sku(val id: Long)

/** 详情页按码识别规格、手选规格后选批次和数量。 */
object BatchSpecPicks {
    class BatchSpecQuantity(
        val specId: Long,
        val fromLocationId: Long,
        val productionDate: String?,
        val expiryDate: String?,
        val quantity: Int,
    )

    /**
     * A code that ProductLookup cannot resolve, or one that resolves without a specId, raises
     * ApiError -1 naming the scanned code.
     */
    suspend fun resolveCodeToSku(code: String): Sku =
        Sku(ProductLookup.resolve(code)?.specId ?: throw ApiError(-1, "无法识别条码：$code"))

    /** 选规格 → 选源批次 → 填数量，然后回调 [onPick]。 */
    fun pickBatchSpecQuantity(
        activity: InventoryTransferDetailActivity,
        defaultLocationId: Long?,
        confirmLabel: String,
        onPick: (BatchSpecQuantity) -> Unit,
    ) {
        /**
         * The picker reports the chosen spec's id and name. The rest runs inside runWithLoading,
         * so a throw such as the empty-batch ApiError ends the chain before any dialog opens and
         * is left to that wrapper.
         */
        ProductSpecPicker(activity) { specId, name ->
            activity.runWithLoading(true, "正在加载可移批次…") {
                val batches = ApiRequest.requestWithAuth { ApiClient.api.movableBatches(specId) }
                    .filter { it.availableQuantity > 0 && (defaultLocationId == null || it.locationId == defaultLocationId) }
                if (batches.isEmpty()) throw ApiError(-1, "「$name」没有可移批次")
                // Labels are built in batch order, so the tapped index i selects batches[i]
                // directly.
                val labels = batches.map { "${LocationCache.locationCodeById(it.locationId)}　可移 ${it.availableQuantity}" }
                AlertDialog.Builder(activity).setTitle(name).setItems(labels.toTypedArray()) { _, i ->
                    val b = batches[i]
                    // The batch's availableQuantity is passed as the third argument, the same
                    // limit shown in the hint. onPick is called only from the prompt's callback,
                    // with the batch's location and dates.
                    activity.askQuantity(confirmLabel, "可移上限 ${b.availableQuantity} 件", b.availableQuantity) { qty ->
                        onPick(BatchSpecQuantity(specId, b.locationId, b.productionDate, b.expiryDate, qty))
                    }
                }.show()
            }
        }.showSpecDialog()
    }
}

/*
 * Declares the Retrofit interfaces for the WMS server, grouped by area: outbound orders,
 * receiving, stocktake, transfers, locations and the AI assistant. Every method is a suspend
 * function that returns ApiResponse. Paths are relative and resolve against the base URL, which
 * ApiClient always ends with a slash. Several methods share one HTTP method and path under
 * different names and differ at most in the query parameters they add. Retrofit leaves null query
 * arguments out of the URL, so optional filters appear only when set.
 */
package app.request

import com.obvario.wms.pda.data.model.AddStocktakeItemRequest
import com.obvario.wms.pda.data.model.AddTransferItemRequest
import com.obvario.wms.pda.data.model.AiRemoteStatus
import com.obvario.wms.pda.data.model.AiUnderstandRequest
import com.obvario.wms.pda.data.model.AiUnderstandResponse
import com.obvario.wms.pda.data.model.AvailableBatch
import com.obvario.wms.pda.data.model.CompleteRequest
import com.obvario.wms.pda.data.model.CountQuantityRequest
import com.obvario.wms.pda.data.model.CreateTransferRequest
import com.obvario.wms.pda.data.model.ExecuteTransferRequest
import com.obvario.wms.pda.data.model.InventoryTransferDetail
import com.obvario.wms.pda.data.model.InventoryTransferItem
import com.obvario.wms.pda.data.model.InventoryTransferOrder
import com.obvario.wms.pda.data.model.Location
import com.obvario.wms.pda.data.model.MovableBatch
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.data.model.Page
import com.obvario.wms.pda.data.model.PickRequest
import com.obvario.wms.pda.data.model.PostRequest
import com.obvario.wms.pda.data.model.ReceivingOrder
import com.obvario.wms.pda.data.model.ShelveRequest
import com.obvario.wms.pda.data.model.StocktakeDetail
import com.obvario.wms.pda.data.model.StocktakeItem
import com.obvario.wms.pda.data.model.StocktakeOrder
import com.obvario.wms.pda.data.model.UpdateTransferItemRequest
import com.obvario.wms.pda.data.model.UserProfile
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/* WMS 接口（路径见 API.md）。q 为 encodeConditions 生成的条件串，brand 为单据类型。 */

/** 出库单 */
interface OutboundApi {
    /**
     * Paged list: page starts at 1 and size defaults to 20. orderNo, keyword, brand and q are sent
     * only when non-null, and q is a JSON condition array.
     */
    @GET("outbound-orders")
    suspend fun list(
        @Query("orderNo") orderNo: String? = null,
        @Query("keyword") keyword: String? = null,
        @Query("brand") brand: String? = null,
        @Query("q") q: String? = null,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
    ): ApiResponse<Page<OutboundOrder>>

    /**
     * Loads one order by id, e.g. id 42 requests outbound-orders/42.
     */
    @GET("outbound-orders/{id}")
    suspend fun detail(@Path("id") id: Long): ApiResponse<OutboundOrder>

    /** 明细 id → 建议拣货储位 id */
    @GET("outbound-orders/{id}/pick-locations")
    suspend fun pickLocations(@Path("id") id: Long): ApiResponse<Map<String, Long>>

    /**
     * Receives the body built by confirmPick, in which either list is null when nothing of that
     * kind was picked. The response carries the updated order.
     */
    @POST("outbound-orders/{id}/pick")
    suspend fun submitPick(@Path("id") id: Long, @Body body: PickRequest): ApiResponse<OutboundOrder>

    /**
     * No body is sent; the returned order reflects the server state after the pick is undone.
     */
    @POST("outbound-orders/{id}/revert-pick")
    suspend fun revertPick(@Path("id") id: Long): ApiResponse<OutboundOrder>

    /** action：UNSHELVE 下架 / PACK 打包 */
    @POST("outbound-orders/{id}/{action}")
    suspend fun performOutboundAction(@Path("id") id: Long, @Path("action") action: String): ApiResponse<OutboundOrder>

    /** 装车发货 */
    @POST("outbound-orders/{id}/complete")
    suspend fun complete(@Path("id") id: Long, @Body body: CompleteRequest): ApiResponse<OutboundOrder>

    /** 同 [list]（出库动作页的调用名） */
    @GET("outbound-orders")
    suspend fun outboundOrders(@Query("orderNo") orderNo: String? = null, @Query("keyword") keyword: String? = null): ApiResponse<Page<OutboundOrder>>

    /** 当前用户（服务器设置页「测试连接」用：可达且登录有效） */
    @GET("auth/profile")
    suspend fun fetch(): ApiResponse<UserProfile>
}

/** 入库（收货）单 */
interface InboundApi {
    /**
     * The Kotlin parameter named code fills the orderNo query key. status, brand and q are omitted
     * when null, and paging has the same 1-based defaults as the outbound list.
     */
    @GET("receiving-orders")
    suspend fun listReceivingOrders(
        @Query("orderNo") code: String? = null,
        @Query("keyword") keyword: String? = null,
        @Query("status") status: String? = null,
        @Query("brand") brand: String? = null,
        @Query("q") q: String? = null,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
    ): ApiResponse<Page<ReceivingOrder>>

    /**
     * Sends the same GET as query below, and both return the order for that id.
     */
    @GET("receiving-orders/{id}")
    suspend fun detail(@Path("id") id: Long): ApiResponse<ReceivingOrder>

    /**
     * lookup below sends the identical POST under another name.
     */
    @POST("receiving-orders/{id}/receive")
    suspend fun receive(@Path("id") id: Long): ApiResponse<ReceivingOrder>

    /** 同 receive（ReceivingOrderTask 0/1 用这个名字） */
    @POST("receiving-orders/{id}/receive")
    suspend fun lookup(@Path("id") id: Long): ApiResponse<ReceivingOrder>

    /** 同 detail（ReceivingOrderTask 2/3 用这个名字） */
    @GET("receiving-orders/{id}")
    suspend fun query(@Path("id") id: Long): ApiResponse<ReceivingOrder>

    /**
     * Sends the ShelveRequest as the JSON body and returns the updated receiving order.
     */
    @POST("receiving-orders/{id}/shelve")
    suspend fun submitShelve(@Path("id") id: Long, @Body body: ShelveRequest): ApiResponse<ReceivingOrder>

    /** AI 模型状态（DispatchCoroutine 经此接口取） */
    @GET("ai/status")
    suspend fun remoteStatus(): ApiResponse<AiRemoteStatus>
}

/** 盘点 */
interface StocktakeApi {
    /**
     * No query parameters. list, fetch and load below hit the same path, and list and load add
     * size or all.
     */
    @GET("stocktakes")
    suspend fun listMine(): ApiResponse<List<StocktakeOrder>>

    /**
     * Creates an empty stocktake order and sends no request body.
     */
    @POST("stocktakes")
    suspend fun createBlank(): ApiResponse<StocktakeOrder>

    /**
     * Returns a StocktakeDetail, which carries the order and its items.
     */
    @GET("stocktakes/{id}")
    suspend fun getDetail(@Path("id") id: Long): ApiResponse<StocktakeDetail>

    /**
     * Same request as getDetail, under another name.
     */
    @GET("stocktakes/{id}")
    suspend fun getStocktake(@Path("id") id: Long): ApiResponse<StocktakeDetail>

    /** 某规格在各储位的可盘批次 */
    @GET("stocktakes/{id}/batches")
    suspend fun batches(@Path("id") id: Long, @Query("specId") specId: Long): ApiResponse<List<AvailableBatch>>

    /**
     * Posts one new line to the stocktake with this id, and the created item comes back in data.
     */
    @POST("stocktakes/{id}/items")
    suspend fun addItem(@Path("id") id: Long, @Body body: AddStocktakeItemRequest): ApiResponse<StocktakeItem>

    /** countQuantity 为 null 表示撤回为未盘 */
    @PUT("stocktake-items/{itemId}/count")
    suspend fun submitCount(@Path("itemId") itemId: Long, @Body body: CountQuantityRequest): ApiResponse<StocktakeItem>

    /**
     * Takes the item's own id, not the order id. data is typed Any, so callers can rely only on
     * code and message.
     */
    @DELETE("stocktake-items/{itemId}")
    suspend fun removeItem(@Path("itemId") itemId: Long): ApiResponse<Any>

    /** 过账 */
    @POST("stocktakes/{id}/post")
    suspend fun postStocktake(@Path("id") id: Long, @Body body: PostRequest): ApiResponse<StocktakeOrder>

    /** 以下同 [listMine]（其他调用处的名字） */
    @GET("stocktakes")
    suspend fun list(@Query("size") pageSize: Int): ApiResponse<List<StocktakeOrder>>

    /**
     * Same GET as listMine, with no parameters.
     */
    @GET("stocktakes")
    suspend fun fetch(): ApiResponse<List<StocktakeOrder>>

    /**
     * Adds all=true or all=false to the listMine request.
     */
    @GET("stocktakes")
    suspend fun load(@Query("all") all: Boolean): ApiResponse<List<StocktakeOrder>>
}

/** 移库 */
interface TransferApi {
    /**
     * Lists transfer orders with no filter; fetch below adds an optional status.
     */
    @GET("transfers")
    suspend fun fetchTransfers(): ApiResponse<List<InventoryTransferOrder>>

    /**
     * Called with no argument, it sends a default CreateTransferRequest; the new transfer comes
     * back with its details.
     */
    @POST("transfers")
    suspend fun createTransfer(@Body body: CreateTransferRequest = CreateTransferRequest()): ApiResponse<InventoryTransferDetail>

    /**
     * fetchTransferDetail and getTransferDetail send the same GET. getTransfer adds status, which
     * is left out when null.
     */
    @GET("transfers/{id}")
    suspend fun fetchTransferDetail(@Path("id") id: Long): ApiResponse<InventoryTransferDetail>

    @GET("transfers/{id}")
    suspend fun getTransferDetail(@Path("id") id: Long): ApiResponse<InventoryTransferDetail>

    @GET("transfers/{id}")
    suspend fun getTransfer(@Path("id") id: Long, @Query("status") status: String?): ApiResponse<InventoryTransferDetail>

    /**
     * Posts a new line to the transfer with this id and returns the created item.
     */
    @POST("transfers/{id}/items")
    suspend fun addItem(@Path("id") id: Long, @Body body: AddTransferItemRequest): ApiResponse<InventoryTransferItem>

    /**
     * The Kotlin parameter named id fills the itemId path segment, so pass the item id, not the
     * transfer id.
     */
    @PATCH("transfer-items/{itemId}")
    suspend fun updateTransferItem(@Path("itemId") id: Long, @Body body: UpdateTransferItemRequest): ApiResponse<InventoryTransferItem>

    /**
     * Deletes a transfer item by its item id, and data is untyped.
     */
    @DELETE("transfer-items/{itemId}")
    suspend fun removeItem(@Path("itemId") itemId: Long): ApiResponse<Any>

    /**
     * Called with no body argument, it sends a default ExecuteTransferRequest. The result is an
     * InventoryTransferOrder rather than the detail type.
     */
    @POST("transfers/{id}/execute")
    suspend fun executeTransfer(@Path("id") id: Long, @Body body: ExecuteTransferRequest = ExecuteTransferRequest()): ApiResponse<InventoryTransferOrder>

    /** 某规格可移出的库存批次 */
    @GET("inventory/movable-batches")
    suspend fun movableBatches(@Query("specId") specId: Long): ApiResponse<List<MovableBatch>>

    /** 以下同 [createTransfer] / [fetchTransfers] / [updateTransferItem]（其他调用处的名字） */
    @POST("transfers")
    suspend fun create(@Body body: CreateTransferRequest): ApiResponse<InventoryTransferDetail>

    /**
     * A null status leaves the filter out, which makes this the same request as fetchTransfers.
     */
    @GET("transfers")
    suspend fun fetch(@Query("status") status: String?): ApiResponse<List<InventoryTransferOrder>>
}

/** 储位 */
interface LocationApi {
    /**
     * A null warehouseId drops that filter. page and size have no defaults, so every caller passes
     * them.
     */
    @GET("locations")
    suspend fun listLocations(
        @Query("warehouseId") warehouseId: Long?,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): ApiResponse<Page<Location>>

    /**
     * Loads a single location by its id.
     */
    @GET("locations/{id}")
    suspend fun getLocation(@Path("id") id: Long): ApiResponse<Location>
}

/** AI 助手：模型状态与语句理解 */
interface AiApi {
    /**
     * Same path as InboundApi.remoteStatus, so either interface can read the model status.
     */
    @GET("ai/status")
    suspend fun remoteStatus(): ApiResponse<AiRemoteStatus>

    /**
     * Posts an AiUnderstandRequest and returns the server's AiUnderstandResponse.
     */
    @POST("ai/understand")
    suspend fun chat(@Body body: AiUnderstandRequest): ApiResponse<AiUnderstandResponse>
}

/** AI 理解请求体（UnderstandingService 的叫法） */
typealias ChatRequest = AiUnderstandRequest

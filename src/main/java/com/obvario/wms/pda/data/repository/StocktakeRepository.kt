/*
 * Fetches a stocktake order with its items through ApiRequest.request and repacks the result into
 * Detail, taking items from safeItems.
 */
package com.obvario.wms.pda.data.repository

import app.request.ApiClient
import app.request.ApiRequest
import com.obvario.wms.pda.data.model.StocktakeItem
import com.obvario.wms.pda.data.model.StocktakeOrder

/** 盘点单数据 */
object StocktakeRepository {
    /** 单头与条目（条目缺省为空列表） */
    class Detail(val order: StocktakeOrder?, val items: List<StocktakeItem>)

    suspend fun getDetail(id: Long): Detail =
        ApiRequest.request { ApiClient.stocktakeApi().getDetail(id) }.let { Detail(it.order, it.safeItems) }
}

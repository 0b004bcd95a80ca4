/*
 * Each read of client calls ApiClient.receivingApi() again rather than keeping a copy.
 */
package com.obvario.wms.pda.data.api

import app.request.ApiClient
import app.request.InboundApi

/** 收货页用的接口入口（即 ApiClient.receivingApi()）。 */
object Api {
    val client: InboundApi get() = ApiClient.receivingApi()
}

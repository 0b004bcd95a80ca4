package app.query

import app.request.ApiClient
import app.request.QueryCondition

/** 条件编码为接口参数 q（JSON 数组）。 */
fun encodeConditions(vararg conditions: QueryCondition): String = ApiClient.gson.toJson(conditions)

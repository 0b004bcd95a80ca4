package app.request

/** 列表查询条件：op 为 EQ（忽略大小写相等）或 CONTAINS。 */
data class QueryCondition(val field: String, val op: String, val value: String?)

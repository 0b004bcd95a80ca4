package e2

import app.query.encodeConditions
import app.request.QueryCondition

/** 列表查询条件串。 */
object Closeables {
    /** field 等于 value（忽略大小写）的条件串。 */
    fun query(field: String, value: String): String = encodeConditions(QueryCondition(field, "EQ", value))
}

/*
 * Collects order numbers for one pending task kind by paging through runPage in pages of 200, and
 * refuses when total exceeds 200 or when fewer rows come back than total. Rows are mapped with
 * orderCode, blanks are dropped, and the rest are optionally filtered by the date inside the
 * number, then deduplicated. The outcome is Failed, Empty or OrderNos.
 */
package app.assist

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle

/**
 * 分页拉取某类待办单并取出单号；指定日期时按单号里的日期筛选，结果去重。
 */
object PendingOrderLoader {

    /** 单号：2~5 位字母前缀 + 8 位日期 + 5 位序号。 */
    private val orderNoPattern = Regex("^[A-Za-z]{2,5}(\\d{8})(\\d{5})$")

    /**
     * Strict resolving with uuuu makes impossible dates such as 20240230 throw, so such numbers
     * are dropped when a date is given.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("uuuuMMdd")
        .withResolverStyle(ResolverStyle.STRICT)

    /**
     * Without a mapper, or when countKind returns null, the plain word for order is used.
     */
    private fun buildPendingLabel(verb: IntentVerb, labels: LabelMapper?): String {
        val stateText = labels?.countKind(verb.kind) ?: "单"
        return "待${verb.action}的${stateText}"
    }

    suspend fun loadPendingOrders(
        verb: IntentVerb, date: LocalDate?,
        runPage: OrderPageQuery,
        orderCode: (Any?) -> String?,
        labels: LabelMapper?
    ): AssistResult {
        // 先拉第 1 页拿 total；超过 200 张直接拒绝。
        val page1 = runPage(1, 200)
        if (page1.total > 200) {
            val stale = buildPendingLabel(verb, labels)
            val hint = if (date == null) "加上日期缩小范围试试：「${verb.action}今天待办的单」"
            else "请分批处理"
            val msg = "查到 ${page1.total} 张$stale，一次最多 200 张，$hint"
            return AssistResult.Failed(msg)
        }

        val criteria = mutableListOf<Any?>()
        for (x in page1.safeItems) criteria += x
        var page = 1
        // The loop runs only while page 1 returned fewer rows than total, stops after page 10, and
        // stops early on an empty page.
        while (criteria.size < page1.total && page < 10) {
            page++
            val p = runPage(page, 200)
            if (p.safeItems.isEmpty()) break
            for (x in p.safeItems) criteria += x
        }

        // 拉回的条数没凑够 total 时不执行，避免只处理到其中一部分。
        if (criteria.size < page1.total) {
            val msg = "查到 ${page1.total} 张待${verb.action}的单，只取回来 ${criteria.size} 张，先不动手 —— 加上日期缩小范围试试：「${verb.action}今天待办的单」"
            return AssistResult.Failed(msg)
        }

        val allOrderNos = criteria
            .mapNotNull(orderCode)
            .filterNot { it.isBlank() }

        // With a date, a number that fails the pattern or whose date won't parse yields null,
        // which never equals date, so it is dropped. For example, AB2024061500012 is kept only for
        // 2024-06-15. toSet removes duplicates and keeps first-seen order.
        val filtered = allOrderNos.filter { no ->
            if (date == null) true
            else orderNoPattern.matchEntire(no)?.let { match ->
                runCatching { LocalDate.parse(match.groupValues[1], dateFormatter) }.getOrNull()
            } == date
        }.toSet().toList()

        if (filtered.isEmpty()) {
            val label = buildPendingLabel(verb, labels)
            // The date text gets a trailing space only when present, so the message reads cleanly
            // either way.
            val dateDesc = date?.let { "${it.format(DateTimeFormatter.ISO_LOCAL_DATE)} " }.orEmpty()
            val alsoHint = if (date != null) "想看所有日期的，就说「${verb.allDatesPhrase}」"
            else null
            return AssistResult.Empty("${dateDesc}没有$label", alsoHint)
        }
        return AssistResult.OrderNos(filtered)
    }
}

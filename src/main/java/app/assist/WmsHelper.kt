/*
 * Looks up outbound and receiving orders by keyword through unauthenticated API requests, and
 * keeps a short in-memory record of action:target pairs to spot repeats within two seconds. It
 * also logs actions and maps a few fixed words to LabelMapper values. isRecentlyRecorded and
 * recordTimestamp both lock on the object, so the map is never touched concurrently.
 */
package app.assist

import android.util.Log
import app.request.ApiRequest
import com.obvario.wms.pda.data.model.OutboundOrder
import com.obvario.wms.pda.data.model.ReceivingOrder

object WmsHelper {

    private const val DEDUP_WINDOW_MS = 2000L // 2 秒
    private const val TAG = "WMS-AI"

    // 动作:目标 -> 最近一次记录的时间，用于短时间内去重
    private val cache: MutableMap<String, Long> = mutableMapOf()

    suspend fun findOutboundOrder(word: String): OutboundOrder? {
        val key = word.trim()
        if (key.isEmpty()) return null

        // Type 3 is tried first. Type 4 is requested only when that request yields null or no
        // items.
        ApiRequest.requestWithoutAuth(OrderListRequest(key, null, 3))?.safeItems?.firstOrNull()?.let { return it as OutboundOrder }
        return ApiRequest.requestWithoutAuth(OrderListRequest(key, null, 4))?.safeItems?.firstOrNull() as OutboundOrder?
    }

    suspend fun findReceivingOrder(word: String): ReceivingOrder? {
        val key = word.trim()
        if (key.isEmpty()) return null

        ApiRequest.requestWithoutAuth(
            OrderListRequest(key, null, 5)
        )?.safeItems?.firstOrNull()?.let { return it as ReceivingOrder }
        return ApiRequest.requestWithoutAuth(OrderListRequest(key, null, 6))?.safeItems?.firstOrNull() as ReceivingOrder?
    }

    /** 同 [isRecentlyRecorded]：2 秒内重复的同一动作 */
    fun turnInBox(action: String, target: String): Boolean = isRecentlyRecorded(action, target)

    @JvmStatic
    @Synchronized
    fun isRecentlyRecorded(action: String, target: String): Boolean {
        val key = "$action:$target"
        val recordedAt = cache[key]
        val now = System.currentTimeMillis()
        // The window is exclusive: for a pair recorded at 1000 ms, a check at 2999 returns true
        // and a check at 3000 returns false.
        val exists = recordedAt != null && now - recordedAt < DEDUP_WINDOW_MS
        return exists
    }

    @JvmStatic
    @Synchronized
    fun recordTimestamp(action: String, target: String) {
        val key = "$action:$target"
        val timestamp = System.currentTimeMillis()
        cache[key] = timestamp

        val expiredAt = System.currentTimeMillis() - DEDUP_WINDOW_MS
        val iterator = cache.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value < expiredAt) {
                iterator.remove()
            }
        }
    }

    @JvmStatic
    fun logAction(action: String, target: String?, source: String) {
        val logLine = "action=$action target=${target ?: "-"} source=$source"
        Log.i(TAG, logLine)
    }

    @JvmStatic
    fun classifyWord(word: String): LabelMapper? {
        // Exact match only. The word is not trimmed, so surrounding spaces give null.
        val result = when (word) {
            "次品", "残次品" -> LabelMapper.DEFECTIVE
            "退货" -> LabelMapper.RETURN
            "客户" -> LabelMapper.CUSTOMER
            "其他" -> LabelMapper.OTHER
            else -> null
        }

        return result
    }
}
